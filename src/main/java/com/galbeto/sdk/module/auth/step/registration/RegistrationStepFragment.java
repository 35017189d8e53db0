/*
 * Runs a multi-step registration form inside one fragment: gender, birthday, screen name and login
 * details, each in its own container. Each container slides and fades in from one side while the
 * previous one leaves the other way. currentStep is the shared state read by the click, text and
 * gender listeners. goToNextStep and goToPreviousStep switch on it, call one show or back method
 * that updates it and the views, then redraw the progress bar. The step is saved in the instance
 * bundle and replayed once views and screen metrics are ready; when the IsGayApp resource flag is
 * set, the gender step is skipped and birthday comes first.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeto.sdk.AnimIds;
import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.ColorIds;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.module.auth.step.widget.genderselector.GenderSelectorListener;
import com.galbeto.sdk.module.auth.step.widget.genderselector.StepGenderSelector;
import com.galbeto.sdk.ui.fragment.BaseRegistrationStepFragment;
import com.galbeto.sdk.ui.widget.logininput.LoginInputView;
import com.galbeto.sdk.ui.widget.util.AdvancedURLSpan;
import com.galbeto.sdk.util.AgeUtil;

import java.util.ArrayList;
import java.util.List;

public class RegistrationStepFragment extends BaseRegistrationStepFragment {

    /**
     * Package-private so that ScreenNameTextWatcher can toggle it directly.
     */
    Button nextButton;

    /**
     * Shared step state that stays at NONE until a gender is picked; listeners in this package
     * read it directly.
     */
    RegistrationStep currentStep = RegistrationStep.NONE;

    private boolean isGayApp;

    private View iconBackground;
    private ImageSwitcher iconSwitcher;

    private Animation iconInForwardAnimation;
    private Animation iconOutForwardAnimation;
    private Animation iconInBackwardAnimation;
    private Animation iconOutBackwardAnimation;

    private ImageButton backButton;
    private View genderTitleView;
    private View genderContainer;
    private View birthdayContainer;
    private View screenNameContainer;
    private View loginDetailsContainer;
    private TextView termsView;
    private ProgressBar progressBar;
    /**
     * Holds the latest hide animation so the next hide can end it first; it starts as an empty
     * set, so the first end() call has nothing to finish.
     */
    private AnimatorSet stepAnimator = new AnimatorSet();

    /**
     * The horizontal slide distance comes from this: steps move by half the screen width.
     */
    private int screenWidth;

    /**
     * Vertical distance for the entrance animations of the gender title and the next button.
     */
    private int translationYOffset;

    private StepGenderSelector genderSelector;

    private EditText screenNameInput;

    private GenderSelectorListener genderSelectorListener = new RegistrationGenderListener(this);

    private TextWatcher screenNameTextWatcher = new ScreenNameTextWatcher(this);

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_registration_step;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Restored before super.onActivityCreated so the field already holds the saved step while
        // the base class runs; the key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_step")) {
            currentStep = (RegistrationStep) savedInstanceState.get("current_step");
        }

        super.onActivityCreated(savedInstanceState);

        // These are read before showStep because the show methods use isGayApp, screenWidth and
        // translationYOffset.
        isGayApp = getResources().getBoolean(BoolIds.IsGayApp);
        readScreenMetrics();
        // Replays the current step: after recreation this rebuilds the saved step's views, and on
        // a fresh start NONE shows the gender choice.
        showStep(currentStep);
    }

    private void readScreenMetrics() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        translationYOffset = getResources().getDimensionPixelOffset(DimenIds.AuthStep_Gender_Title_Animation_TranslateY);
    }

    private void bindViews(View view) {
        bindTitles(view);
        bindIcons(view);
        bindButtons(view);
        bindInputs(view);
        setupLayoutTransitions(view);
        initViews();

        // setClipToOutline exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(IdRes.card).setClipToOutline(false);
        }

        getHostActivity().getNavigator().notifyStepShown();
    }

    private void setupLayoutTransitions(View rootView) {
        LayoutTransition layoutTransition = new LayoutTransition();
        // Zero start delays make children of both containers appear and disappear at once, without
        // waiting for the default delays; the same LayoutTransition instance is shared by the two
        // containers.
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);

        ((ViewGroup) rootView.findViewById(IdRes.step_bottom_container)).setLayoutTransition(layoutTransition);
        ((ViewGroup) rootView.findViewById(IdRes.step_buttons_container)).setLayoutTransition(layoutTransition);
    }

    private void bindTitles(View v) {
        genderTitleView = v.findViewById(IdRes.registration_gender_title);

        genderContainer = v.findViewById(IdRes.reg_step_gender);
        birthdayContainer = v.findViewById(IdRes.reg_step_birthday);
        screenNameContainer = v.findViewById(IdRes.reg_step_screenname);
        loginDetailsContainer = v.findViewById(IdRes.reg_step_login_details);

        progressBar = (ProgressBar) v.findViewById(IdRes.step_progress);


        termsView = (TextView) v.findViewById(IdRes.registration_terms);
        // A transparent highlight colour stops tapped link text in the terms view from being drawn
        // with a visible highlight.
        termsView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void bindButtons(View v) {
        nextButton = (Button) v.findViewById(IdRes.step_next_button);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        backButton = (ImageButton) v.findViewById(IdRes.step_back_button);
        backButton.setOnClickListener(new BackButtonClickListener(this));
    }

    @Override
    public void onRegistrationFinished() {
    }

    /**
     * Only BIRTHDAY is checked: AgeUtil must accept the stored birthday, or an error is shown and
     * false keeps the user on the step. Every other step passes.
     */
    final boolean validateCurrentStep() {
        boolean result = true;
        switch (currentStep) {
            case BIRTHDAY:
                if (!AgeUtil.isValidBirthday(registrationData.getBirthdayTime())) {
                    showError(StringIds.notification_birthday_not_allowed);
                    result = false;
                }
                break;
        }

        return result;
    }

    private void bindInputs(View v) {
        // Registration data is set up before the inputs are bound. loginInput, loginInputListener,
        // genderSelectorView and passwordInput, assigned below, are fields of the base class.
        initRegistrationData();

        loginInput = (LoginInputView) v.findViewById(IdRes.mail_phone_input);
        loginInputListener = loginInput;

        genderSelector = (StepGenderSelector) v.findViewById(IdRes.registration_gender);
        genderSelector.setOnGenderSelectedListener(genderSelectorListener);

        genderSelectorView = genderSelector;

        passwordInput = (EditText) v.findViewById(IdRes.registration_password);
        screenNameInput = (EditText) v.findViewById(IdRes.registration_screenname);
        screenNameInput.addTextChangedListener(screenNameTextWatcher);
        screenNameInput.setOnEditorActionListener(new ScreenNameEditorActionListener(this));
    }


    @Override
    protected void onInputChanged(String text) {
        super.onInputChanged(text);
        // Next is enabled only for non-empty text; an empty or null string disables it.
        nextButton.setEnabled(!TextUtils.isEmpty(text));
    }

    /**
     * Advances one step from the current state and then redraws progress. NONE has no case, so
     * nothing moves before a gender is chosen. At LOGIN_DETAILS it calls register() and
     * currentStep stays put, so progress stays at 100.
     */
    final void goToNextStep() {
        switch (currentStep) {
            case BIRTHDAY:
                showStep(RegistrationStep.SCREEN_NAME);
                break;
            case GENDER:
                showStep(RegistrationStep.BIRTHDAY);
                break;
            case SCREEN_NAME:
                showStep(RegistrationStep.LOGIN_DETAILS);
                break;
            case LOGIN_DETAILS:
                register();
                break;
        }

        updateProgress();
    }

    /**
     * Maps a step to its show method. NONE maps to the plain gender view and GENDER to its
     * animated reveal, which is how a restored GENDER state shows the next button again.
     */
    private void showStep(RegistrationStep step) {
        switch (step) {
            case BIRTHDAY:
                showBirthdayStep();
                break;
            case GENDER:
                showGenderStepAnimated();
                break;
            case SCREEN_NAME:
                showScreenNameStep();
                break;
            case LOGIN_DETAILS:
                showLoginDetailsStep();
                break;
            case NONE:
                showGenderStep();
                break;
        }
    }

    private void showGenderStep() {
        // With the flag set, the gender choice is skipped and the form opens on birthday.
        if (isGayApp) {
            showBirthdayStep();
        } else {
            genderContainer.setVisibility(View.VISIBLE);
            animateViewInFromAbove(genderTitleView);
            // Clears any earlier choice so that the first pick reaches RegistrationGenderListener
            // while the step is still NONE.
            genderSelector.setSelectedGender(null);
            genderSelector.clearSelection();
        }
    }

    private void updateProgress() {
        // Percentage of completed steps, NONE counts as zero
        int progress = currentStep.ordinal() * 100 / (RegistrationStep.values().length - 1);

        // With five enum values the divisor is 4, so GENDER (ordinal 1) gives 25, BIRTHDAY 50,
        // SCREEN_NAME 75 and LOGIN_DETAILS 100. The bar animates from its current value to the new
        // one over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progress);

        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Moves NONE to GENDER after the first gender pick: the next button slides up from below, the
     * gender container is shown and the progress bar fades in at 25.
     */
    final void showGenderStepAnimated() {
        currentStep = RegistrationStep.GENDER;
        animateViewInFromBottom(nextButton);
        genderContainer.setVisibility(View.VISIBLE);

        fadeIn(progressBar);
        updateProgress();
    }

    private void showBirthdayStep() {
        currentStep = RegistrationStep.BIRTHDAY;

        // Gender slides out to the left while birthday and the step icon enter from the right; the
        // icon background fades in because it is not shown during the gender step.
        hideViewsToLeft(genderContainer);
        showViewsFromRight(birthdayContainer, iconSwitcher);
        fadeIn(iconBackground);

        backButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // No switcher animations are set on the first entry, and backToGenderStep clears them, so
        // the birthday icon appears without an icon transition.
        iconSwitcher.setImageResource(DrawableIds.ic_present);

        // Next starts enabled only if a non-zero birthday time is already stored in
        // registrationData.
        nextButton.setEnabled(registrationData.getBirthdayTime() != 0L);
    }

    private void showScreenNameStep() {
        currentStep = RegistrationStep.SCREEN_NAME;

        backButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        hideViewsToLeft(birthdayContainer);
        showViewsFromRight(screenNameContainer);

        progressBar.setVisibility(View.VISIBLE);

        showStepIconBackground();

        setBackwardIcon(DrawableIds.ic_id);
        // Enabled only when the trimmed name is non-empty, so a name made only of spaces starts
        // with next disabled.
        nextButton.setEnabled(!TextUtils.isEmpty(screenNameInput.getText().toString().trim()));

        // Focus and keyboard follow after 300 ms, the same length as the slide.
        focusEditTextDelayed(screenNameInput);
    }

    private void showLoginDetailsStep() {
        currentStep = RegistrationStep.LOGIN_DETAILS;

        hideViewsToLeft(screenNameContainer);
        showViewsFromRight(loginDetailsContainer);

        backButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        termsView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        // The next button is relabelled join here; backToScreenNameStep restores its label.
        nextButton.setText(StringIds.join);
        showStepIconBackground();
        setBackwardIcon(DrawableIds.ic_shield);

        // Posted on the root view with a 300 ms delay, so focus moves into the login input after
        // the 300 ms slide.
        getView().postDelayed(new ShowLoginInputRunnable(this), 300);
    }

    private void showStepIconBackground() {
        iconBackground.setVisibility(View.VISIBLE);
        iconSwitcher.setVisibility(View.VISIBLE);
    }


    /**
     * Rewinds one step and then redraws progress. At BIRTHDAY with the flag set, birthday is the
     * first step, so the activity's back handling runs instead. GENDER and NONE have no case. Next
     * is then re-enabled whatever step is shown.
     */
    final void goToPreviousStep() {
        switch (currentStep) {
            case BIRTHDAY:
                if (isGayApp) {
                    getActivity().onBackPressed();
                } else {
                    backToGenderStep();
                }

                break;
            case SCREEN_NAME:
                backToBirthdayStep();
                break;
            case LOGIN_DETAILS:
                backToScreenNameStep();
                break;
        }
        nextButton.setEnabled(true);
        updateProgress();
    }

    private void backToScreenNameStep() {
        currentStep = RegistrationStep.SCREEN_NAME;

        hideViewsToRight(loginDetailsContainer);
        // The terms text is shown only on the login-details step, so it is hidden on the way back.
        termsView.setVisibility(View.GONE);
        showViewsFromLeft(screenNameContainer);

        nextButton.setText(StringIds.next_step);

        // Going back uses the forward icon animations, while showScreenNameStep and
        // showLoginDetailsStep use the backward ones on the way forward.
        setForwardIcon(DrawableIds.ic_id);

        focusEditTextDelayed(screenNameInput);
    }

    private void backToBirthdayStep() {
        currentStep = RegistrationStep.BIRTHDAY;

        hideViewsToRight(screenNameContainer);
        showViewsFromLeft(birthdayContainer);

        setForwardIcon(DrawableIds.ic_present);
    }

    private void backToGenderStep() {
        currentStep = RegistrationStep.GENDER;

        hideViewsToRight(birthdayContainer, iconSwitcher);
        showViewsFromLeft(genderContainer);

        // Back is hidden on the gender step, the first inner step.
        backButton.setVisibility(View.GONE);

        // Fades the icon background to alpha 0 without changing its visibility; showBirthdayStep
        // fades it in again.
        fadeOut(iconBackground);

        // Clearing the switcher animations makes the next icon change, in showBirthdayStep, happen
        // without a transition.
        iconSwitcher.setInAnimation(null);
        iconSwitcher.setOutAnimation(null);
    }

    private void bindIcons(View view) {
        iconBackground = view.findViewById(IdRes.step_icon_backround);

        iconSwitcher = (ImageSwitcher) view.findViewById(IdRes.step_icon);
        // The factory is set before any setImageResource call, because the switcher needs it to
        // create its image views.
        iconSwitcher.setFactory(new StepIconViewFactory(this));

        iconInForwardAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.icon_in_forward);
        iconOutForwardAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.icon_out_forward);
        iconInBackwardAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.icon_in_backward);
        iconOutBackwardAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.icon_out_backward);
    }

    private void setBackwardIcon(@DrawableRes int d) {
        iconSwitcher.setInAnimation(iconInBackwardAnimation);
        iconSwitcher.setOutAnimation(iconOutBackwardAnimation);
        iconSwitcher.setImageResource(d);
    }

    private void setForwardIcon(@DrawableRes int d) {
        iconSwitcher.setInAnimation(iconInForwardAnimation);
        iconSwitcher.setOutAnimation(iconOutForwardAnimation);
        iconSwitcher.setImageResource(d);
    }


    @Override
    protected void onPrepareStepData() {
        super.onPrepareStepData();
        // Copies the screen name into registrationData after the base class has prepared its own
        // fields; onSubmitStepData does the same.
        registrationData.setScreenName(screenNameInput.getText().toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key read back in onActivityCreated; RegistrationStep is an enum and
        // therefore Serializable.
        outState.putSerializable("current_step", currentStep);
    }

    @Override
    protected void onSubmitStepData() {
        super.onSubmitStepData();
        registrationData.setScreenName(screenNameInput.getText().toString());
    }


    @Override
    protected void bindRegistrationData(RegistrationData data) {
        super.bindRegistrationData(data);
        // A null screen name leaves the field's current text in place.
        if (data.getScreenName() != null) {
            screenNameInput.setText(data.getScreenName());
        }
    }


    @Override
    protected URLSpan createLinkSpan(String url) {
        // Links in the terms text are built from the URL and this colour resource.
        int linkColor = ContextCompat.getColor(getActivity(), ColorIds.AuthFb_Registration_linksColor);
        return new AdvancedURLSpan(url, false, linkColor);
    }

    private void showViewsFromRight(View... views) {
        for (View toShow : views) {
            // Each view starts half a screen to the right at alpha 0, for example 540 px on a 1080
            // px wide screen, and settles at 0 over 300 ms. Each view gets its own set, so the
            // views animate independently.
            ObjectAnimator translate = ObjectAnimator.ofFloat(toShow, "translationX", screenWidth / 2, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(toShow, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translate, fadeIn);

            animatorSet.setDuration(300L);
            animatorSet.addListener(new ShowViewFromRightListener(this, toShow));
            animatorSet.start();
        }
    }

    private void hideViewsToLeft(View... v) {
        // Ending the previous hide first jumps its views to their final state and lets their end
        // listeners set them GONE, before this set replaces it.
        stepAnimator.end();

        List<Animator> animList = new ArrayList<Animator>(v.length);
        for (View hideView : v) {
            // For a 1080 px screen -screenWidth / 2 is -540. Only end values are given, so the
            // animation starts from the view's current translation and alpha.
            ObjectAnimator translate = ObjectAnimator.ofFloat(hideView, "translationX", -screenWidth / 2);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(hideView, "alpha", 0f);
            animList.add(translate);
            animList.add(fadeOut);

            // Only the fade-out carries the listener, so each view turns GONE when its own fade
            // ends.
            fadeOut.addListener(new ViewHideOnEndListener(this, hideView));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
        animatorSet.setDuration(300L);

        stepAnimator = animatorSet;
        stepAnimator.start();
    }

    private void fadeIn(View v) {
        // The view is made visible before the alpha animation so that a GONE or INVISIBLE view can
        // be seen; alpha restarts from 0.
        v.setVisibility(View.VISIBLE);

        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        a.setDuration(300L);
        a.start();
    }

    private void fadeOut(View v) {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", 0f);
        a.setDuration(300L);
        a.start();
    }

    private void showViewsFromLeft(View... v) {
        for (View toShow : v) {
            ObjectAnimator translation = ObjectAnimator.ofFloat(toShow, "translationX", -screenWidth / 2, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(toShow, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translation, fadeIn);

            animatorSet.setDuration(300L);
            // The listener makes the view VISIBLE when the animation starts, undoing the GONE it
            // received when it was hidden.
            animatorSet.addListener(new ShowViewOnStartListener(this, toShow));
            animatorSet.start();
        }
    }

    private void hideViewsToRight(View... views) {
        // Ends the previous hide just as hideViewsToLeft does, so hides in the two directions
        // never run at the same time.
        stepAnimator.end();

        List<Animator> animatorList = new ArrayList<Animator>(views.length);
        for (View hideView : views) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(hideView, "translationX", screenWidth / 2);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(hideView, "alpha", 0f);
            animatorList.add(translate);
            animatorList.add(fadeOut);

            fadeOut.addListener(new HideViewOnEndListener(this, hideView));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.playTogether(animatorList);

        stepAnimator = animatorSet;
        stepAnimator.start();
    }

    /**
     * Fades the view in while it drops from translationYOffset above its place; visibility is not
     * changed here.
     */
    private void animateViewInFromAbove(View v) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationY", -translationYOffset, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, translate);
        set.setDuration(300L);
        set.start();
    }

    /**
     * Sets the view visible, then fades it in while it rises from translationYOffset below its
     * place.
     */
    private void animateViewInFromBottom(View v) {
        v.setVisibility(View.VISIBLE);

        ObjectAnimator fade = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationY", translationYOffset, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, translate);
        set.setDuration(300L);
        set.start();
    }


    private void focusEditTextDelayed(final EditText editText) {
        editText.postDelayed(new ShowKeyboardTask(this, editText), 300L);
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed;
        // Every step after the first steps back locally; the first step (GENDER, or BIRTHDAY in a
        // gay build) and NONE go to super.
        if (currentStep == RegistrationStep.GENDER || currentStep == RegistrationStep.NONE || isGayApp && currentStep == RegistrationStep.BIRTHDAY) {
            consumed = super.onBackPressed();
        } else {
            goToPreviousStep();
            consumed = true;
        }

        return consumed;
    }


}
