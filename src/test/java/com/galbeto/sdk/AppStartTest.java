/*
 * Boots the application the way the launcher does and checks that, with no signed-in user, the
 * first screen is the step-based auth host showing its welcome step.
 */
package com.galbeto.sdk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galbeto.sdk.module.auth.step.registration.AuthStepHostFragment;
import com.galbeto.sdk.module.auth.step.registration.WelcomeStepFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tn.network.server.DatingServer;

import static org.junit.Assert.assertTrue;

/**
 * The start as Android does it: the application from the manifest, then the launcher activity.
 * Run alone (README) it leaves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before any activity is built, so the launch meets the server in its reset state
        // rather than in whatever state another test left.
        DatingServer.reset();
    }

    @Test
    public void startsOnTheStepAuthScreenWithoutUser() throws Exception {
        assertTrue(TestSupport.app() instanceof com.galbeto.sdk.tmpl.bn.DatingApplication);
        // Takes the manifest's launcher intent from the package manager instead of naming
        // AuthActivity, so the test fails if the launcher entry changes.
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start and resume, so by now the activity has placed its first
        // fragment.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.idle();

        assertTrue(activity instanceof AuthActivity);
        // Each cast below is reached only after the assertTrue before it has passed.
        Fragment auth = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
        assertTrue(auth instanceof AuthStepHostFragment);
        assertTrue(((AuthStepHostFragment) auth).getCurrentFragment() instanceof WelcomeStepFragment);
        TestSupport.writePng(activity, "target/start-screen.png");
    }
}
