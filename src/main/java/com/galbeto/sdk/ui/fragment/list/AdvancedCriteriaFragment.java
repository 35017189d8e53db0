/*
 * Shows and edits the search manager's SearchData: two seek bars set the lower and upper age, and
 * a radio group sets the gender sought. Moving a bar updates the stored age range and its text
 * continuously, but SearchCriteriaChangedEvent is posted only when the touch ends. A gender choice
 * is stored and posted at once.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.event.SearchCriteriaChangedEvent;
import com.galbeto.sdk.model.SearchData;

import tn.network.core.models.data.profile.Gender;

/**
 * The advanced search criteria: the gender looked for and the age range. A change is written into
 * the SearchData and runs the search again.
 */
public class AdvancedCriteriaFragment extends BaseFragment
        implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Ages map to bar progress as age minus 18, so each bar runs from 0 to 62 for ages 18 to 80.
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 80;

    private SearchData searchData;
    private TextView ageText;
    private SeekBar minAgeBar;
    private SeekBar maxAgeBar;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_search_params_advanced;
    }

    /**
     * The views are read and wired here, after the widgets' own saved state has been restored, so
     * the bars and radio group end up showing the SearchData values.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        searchData = getApp().getSearchManager().getSearchData();
        ageText = (TextView) getView().findViewById(IdRes.search_age_text);
        minAgeBar = initAgeBar(IdRes.search_age_min, searchData.getMinAge());
        maxAgeBar = initAgeBar(IdRes.search_age_max, searchData.getMaxAge());
        updateAgeText();
        RadioGroup genderGroup = (RadioGroup) getView().findViewById(IdRes.search_gender_group);
        // With no gender in the data no button is checked. The listener is attached after check,
        // so this setup posts no event.
        if (searchData.getGender() != null) {
            genderGroup.check(searchData.getGender() == Gender.MALE ? IdRes.search_gender_male : IdRes.search_gender_female);
        }
        genderGroup.setOnCheckedChangeListener(this);
    }

    private SeekBar initAgeBar(int id, int age) {
        SeekBar bar = (SeekBar) getView().findViewById(id);
        bar.setMax(MAX_AGE - MIN_AGE);
        bar.setProgress(age - MIN_AGE);
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    private void updateAgeText() {
        ageText.setText(getString(StringIds.search_age_range, searchData.getMinAge(), searchData.getMaxAge()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The lower bound never passes the upper one.
        int min = MIN_AGE + minAgeBar.getProgress();
        int max = MIN_AGE + maxAgeBar.getProgress();
        // Example: with the min bar at 42 (age 60) and the max bar at 22 (age 40), the range
        // stored is 40 to 60, while the bars themselves stay crossed.
        searchData.setAgeRange(Math.min(min, max), Math.max(min, max));
        updateAgeText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Posting only here sends one event per drag rather than one for each progress step.
        getEventBus().post(new SearchCriteriaChangedEvent());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the male button counts as female.
        searchData.setGender(checkedId == IdRes.search_gender_male ? Gender.MALE : Gender.FEMALE);
        getEventBus().post(new SearchCriteriaChangedEvent());
    }
}
