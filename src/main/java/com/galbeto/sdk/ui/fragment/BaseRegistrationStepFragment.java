/*
 * Keeps a RegistrationData that the registration step's inputs fill and that survives a restart as
 * JSON in the instance state. loginInput, loginInputListener, genderSelectorView and passwordInput
 * are not set here, and they must be set before onActivityCreated and onSaveInstanceState use
 * them. initViews needs the view and loginInput. onActivityCreated restores the saved data and
 * writes it back into the inputs. register copies the inputs into the data and asks the step
 * controller to submit it, and the controller then reads it through getRegistrationData.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.module.auth.step.widget.genderselector.StepGenderSelector;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;
import com.galbeto.sdk.ui.widget.logininput.LoginInputListener;
import com.galbeto.sdk.ui.widget.logininput.LoginInputView;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

/**
 * Collects the registration data from the step's inputs (gender, birthday through the age
 * picker, e-mail, password) and sends it through the step controller.
 */
public abstract class BaseRegistrationStepFragment extends BaseStepFragment {
    /**
     * Null until initRegistrationData or a saved state sets it; bindRegistrationData, showBirthday
     * and onPrepareStepData read it without a null check.
     */
    protected RegistrationData registrationData;
    public LoginInputView loginInput;
    protected LoginInputListener loginInputListener;
    protected StepGenderSelector genderSelectorView;
    protected EditText passwordInput;
    private TextView birthdayView;

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    /**
     * Starts the data that the inputs fill, unless a restart brought it back.
     */
    protected void initRegistrationData() {
        if (registrationData == null) {
            registrationData = new RegistrationData();
        }
    }

    /**
     * Wires the inputs that the subclass has bound: the birthday picker, the e-mail input and
     * the terms links.
     */
    protected void initViews() {
        birthdayView = (TextView) getView().findViewById(IdRes.registration_birthday);
        // The picker opens at the stored birthday time. The chosen time is stored, shown, and its
        // text passed to onInputChanged.
        birthdayView.setOnClickListener(v -> DialogManager.getInstance(getActivity()).showAgePicker(
                registrationData.getBirthdayTime(), time -> {
                    registrationData.setBirthdayTime(time);
                    onInputChanged(showBirthday());
                }));
        loginInput.setInputListener(this::onInputChanged);
        TextView terms = (TextView) getView().findViewById(IdRes.registration_terms);
        // The terms arrive as HTML. Each of their link spans is replaced over the same range by
        // one from createLinkSpan, so a subclass can change what a tap on a link does.
        Spannable text = new SpannableString(Html.fromHtml(getString(StringIds.registration_terms_text)));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(createLinkSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        terms.setText(text);
        // Without LinkMovementMethod the links would be drawn but would not react to taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String showBirthday() {
        // A birthday time of 0 counts as unset and shows empty text; any other time is shown as a
        // date in the default locale's format.
        String text = registrationData.getBirthdayTime() == 0L ? ""
                : DateFormat.getDateInstance().format(new Date(registrationData.getBirthdayTime()));
        birthdayView.setText(text);
        return text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved JSON replaces whatever data was set before. With no saved state the existing
        // data is bound as it is, so it must not be null at this point.
        if (savedInstanceState != null && savedInstanceState.containsKey("registration_data")) {
            registrationData = new Gson().fromJson(savedInstanceState.getString("registration_data"), RegistrationData.class);
        }
        bindRegistrationData(registrationData);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The inputs are copied into the data first, so values that were typed but not yet
        // submitted are saved too.
        onPrepareStepData();
        outState.putString("registration_data", new Gson().toJson(registrationData));
    }

    /**
     * Called with the text of the input that changed.
     */
    protected void onInputChanged(String text) {
    }

    protected void onPrepareStepData() {
        registrationData.setGender(genderSelectorView.getSelectedGender());
        registrationData.setEmail(loginInput.getText().trim());
        registrationData.setPassword(passwordInput.getText().toString());
    }

    protected void onSubmitStepData() {
        onPrepareStepData();
    }

    protected void bindRegistrationData(RegistrationData data) {
        // Only values that are set overwrite the inputs. The e-mail is also passed to
        // loginInputListener, as a typed change would be.
        if (data.getGender() != null) {
            genderSelectorView.setSelectedGender(data.getGender());
        }
        if (data.getEmail() != null) {
            loginInput.setText(data.getEmail());
            loginInputListener.onInputChanged(data.getEmail());
        }
        if (data.getPassword() != null) {
            passwordInput.setText(data.getPassword());
        }
        showBirthday();
    }

    protected URLSpan createLinkSpan(String url) {
        return new URLSpan(url);
    }

    /**
     * The data is filled before bindStep because the controller reads it from the current step
     * straight away.
     */
    protected void register() {
        onSubmitStepData();
        controller.bindStep(getView(), true);
    }

    /**
     * Called when the service has registered the user, before the main screen opens.
     */
    public abstract void onRegistrationFinished();
}
