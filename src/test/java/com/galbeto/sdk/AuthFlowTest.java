/*
 * Drives AuthActivity as a user would. Each helper works on the step currently shown: it types
 * with setText, clicks, and confirms the date picker. Results are read back from the latest
 * dialog's message, the signed-in user and the next started activity. Registration covers every
 * step, the under-18 refusal and a refused e-mail. Sign-in covers a wrong password and password
 * retrieval, once with the step host and once with LegacyAuthFragment put in place by hand.
 */
package com.galbeto.sdk;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galbeto.sdk.module.auth.basic.fragment.LegacyAuthFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 to 5: the auth steps from the launcher, as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    /**
     * Set by start or startLegacy; every other helper reads it, so one of those must run first.
     */
    private AuthActivity activity;

    @Before
    public void setUp() {
        DatingServer.reset();
    }

    private void start() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TestSupport.idle();
    }

    /**
     * The auth screen that FragmentMediator makes when the build sets use_step_auth false.
     */
    private void startLegacy() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // commitNow swaps the fragment in at once, so the lookups that follow already find
        // LegacyAuthFragment.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fragment_container, new LegacyAuthFragment()).commitNow();
        TestSupport.idle();
    }

    /**
     * The view in the shown step: hidden steps stay in the layout.
     */
    private android.view.View find(int id) {
        // Casts to AuthFragment in both modes, so the legacy fragment has to be one as well for
        // these helpers to work.
        AuthFragment auth = (AuthFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
        return auth.getCurrentFragment().getView().findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        TestSupport.idle();
    }

    private void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        TestSupport.idle();
    }

    private void pickBirthday(long time) {
        // Clicking the birthday field opens the DatePickerDialog that the next line takes as the
        // latest dialog.
        click(IdRes.registration_birthday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        Calendar date = Calendar.getInstance();
        // Clamps to the picker's latest allowed day, so passing Long.MAX_VALUE selects exactly
        // that day.
        date.setTimeInMillis(Math.min(time, picker.getMaxDate()));
        // Calendar months and DatePicker months both start at 0, so they pass through unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private String shownMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        // Dismissed before the test goes on, as a user would close it.
        dialog.dismiss();
        TestSupport.idle();
        return text;
    }

    /**
     * The screen-name step, then the login-details step and join.
     */
    private void enterNameAndJoin(String name, String email) {
        type(IdRes.registration_screenname, name);
        click(IdRes.step_next_button);
        type(IdRes.auth_login_input, email);
        // The same password that signInAndRetrieve uses for the account TestSupport.register made.
        type(IdRes.registration_password, "secret1");
        click(IdRes.step_next_button);
    }

    private void assertMainOpened() {
        // Robolectric records the intent the auth screen started instead of launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registersThroughEveryStepAndOpensMain() {
        start();
        click(IdRes.start_reg_with_email);
        click(IdRes.auth_gender_female);
        click(IdRes.step_next_button);

        // The picker's latest day is the end of the year 18 years back: under 18 for most of it.
        pickBirthday(Long.MAX_VALUE);
        Calendar today = Calendar.getInstance();
        // On 31 December the latest day is exactly 18 years back, which is an allowed birthday, so
        // the refusal is checked only on the other days.
        if (today.get(Calendar.MONTH) != Calendar.DECEMBER || today.get(Calendar.DAY_OF_MONTH) != 31) {
            click(IdRes.step_next_button);
            assertEquals(activity.getString(StringIds.notification_birthday_not_allowed), shownMessage());
            // Refused: the birthday step stays shown.
            assertTrue(find(IdRes.reg_step_birthday).isShown());
        }
        // A birthday 30 years back, matched by the age check at the end through Profile.getAge.
        pickBirthday(TestSupport.birthday(30));
        click(IdRes.step_next_button);
        // Back on the screen-name step goes back one step, not out of the registration.
        activity.onBackPressed();
        TestSupport.idle();
        // The step before the screen name is the birthday step; the next click moves forward
        // again.
        assertTrue(find(IdRes.reg_step_birthday).isShown());
        click(IdRes.step_next_button);

        enterNameAndJoin("anna", "anna@mail.test");

        // The current user holds what the steps entered.
        Profile user = TestSupport.app().getUserManager().getCurrentUser();
        assertEquals("anna", user.getLogin());
        assertEquals(Gender.FEMALE, user.getGender());
        assertEquals(30, user.getAge());
        assertMainOpened();
    }

    @Test
    public void registrationRefusedByTheServiceKeepsTheStep() throws Exception {
        // Creates anna's account first; the join below reuses her e-mail.
        TestSupport.register("anna", Gender.FEMALE, 30);
        start();
        click(IdRes.start_reg_with_email);
        click(IdRes.auth_gender_male);
        click(IdRes.step_next_button);
        pickBirthday(TestSupport.birthday(40));
        click(IdRes.step_next_button);
        enterNameAndJoin("bob", "anna@mail.test");

        assertEquals("This e-mail is already registered", shownMessage());
        assertNull(TestSupport.app().getUserManager().getCurrentUser());
        // The refusal signs no one in and keeps the login-details step, so the user can change the
        // e-mail.
        assertTrue(find(IdRes.reg_step_login_details).isShown());
    }

    /**
     * Shared by the step and legacy tests: the same clicks and messages must work with either auth
     * fragment.
     */
    private void signInAndRetrieve(boolean legacy) throws Exception {
        Profile user = TestSupport.register("anna", Gender.FEMALE, 30);
        if (legacy) {
            startLegacy();
        } else {
            start();
        }
        click(IdRes.start_login_with_email);
        type(IdRes.login_email, "anna@mail.test");
        type(IdRes.login_password, "wrong!");
        click(IdRes.step_next_button);
        assertEquals("Wrong e-mail or password", shownMessage());
        assertNull(TestSupport.app().getUserManager().getCurrentUser());

        // Retrieval is tried with an unknown e-mail first, then with the registered one.
        click(IdRes.forgot_password);
        type(IdRes.retrieve_email, "nobody@mail.test");
        click(IdRes.step_next_button);
        assertEquals("No account uses this e-mail", shownMessage());
        type(IdRes.retrieve_email, "anna@mail.test");
        click(IdRes.step_next_button);
        assertEquals("Your password has been sent to anna@mail.test", shownMessage());

        // Back returns to the login step.
        activity.onBackPressed();
        TestSupport.idle();
        assertTrue(find(IdRes.login_email).isShown());
        type(IdRes.login_password, "secret1");
        click(IdRes.step_next_button);
        // Compared by id, as Profile.equals also does.
        assertEquals(user.getId(), TestSupport.app().getUserManager().getCurrentUser().getId());
        assertMainOpened();
    }

    @Test
    public void signsInAfterWrongPasswordAndRetrievesPassword() throws Exception {
        signInAndRetrieve(false);
    }

    @Test
    public void legacyAuthRunsTheSameFlows() throws Exception {
        signInAndRetrieve(true);
        // After the whole flow the container still holds LegacyAuthFragment: no step host replaced
        // it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container) instanceof LegacyAuthFragment);
    }
}
