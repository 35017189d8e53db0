package com.galbeto.sdk.module.auth.step.widget.genderselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;

import tn.network.core.models.data.profile.Gender;

/**
 * The male and female choices of the registration's gender step. Only a tap tells the listener;
 * setting the selection in code does not.
 */
public class StepGenderSelector extends LinearLayout implements View.OnClickListener {
    private final CompoundButton maleView;
    private final CompoundButton femaleView;
    private GenderSelectorListener listener;

    public StepGenderSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.section_gender_selector_step, this);
        maleView = (CompoundButton) findViewById(IdRes.auth_gender_male);
        femaleView = (CompoundButton) findViewById(IdRes.auth_gender_female);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
    }

    public void setOnGenderSelectedListener(GenderSelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setSelectedGender(v == maleView ? Gender.MALE : Gender.FEMALE);
        if (listener != null) {
            listener.onGenderSelected(getSelectedGender());
        }
    }

    /**
     * Checks the choice of gender; null checks none.
     */
    public void setSelectedGender(Gender gender) {
        maleView.setChecked(gender == Gender.MALE);
        femaleView.setChecked(gender == Gender.FEMALE);
    }

    public void clearSelection() {
        setSelectedGender(null);
    }

    /**
     * The checked gender, or null while none is.
     */
    public Gender getSelectedGender() {
        return maleView.isChecked() ? Gender.MALE : femaleView.isChecked() ? Gender.FEMALE : null;
    }
}
