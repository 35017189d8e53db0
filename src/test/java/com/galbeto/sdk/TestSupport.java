package com.galbeto.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.DialogManager;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: users put on the service stand-in by the test's own call, sign-in
 * through the app, running the main looper and screenshots.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The service starts empty, and the next DialogManager.getInstance makes a new manager: there
     * is one a process, made with the first application, and each test has its own.
     */
    public static void resetServices() throws Exception {
        DatingServer.reset();
        Field instance = DialogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static DatingApplication app() {
        return (DatingApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper's clock run, so that frames and posted layouts happen.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The fragment that the activity shows in its fragment container.
     */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
    }

    /**
     * The texts of the shown text views under the view.
     */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    public static long birthday(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    public static Profile register(String login, Gender gender, int age) throws Exception {
        RegistrationData data = new RegistrationData();
        data.setScreenName(login);
        data.setGender(gender);
        data.setBirthdayTime(birthday(age));
        data.setEmail(login + "@mail.test");
        data.setPassword("secret1");
        return DatingServer.get().register(data);
    }

    /**
     * Signs the user in through the app's own UserManager.
     */
    public static void signIn(Profile user) {
        app().getUserManager().login(user.getLogin() + "@mail.test", "secret1", action -> { });
        idle();
    }

    /**
     * Lets the clock run and draws the window twice, so that a sliding drawer moves.
     */
    public static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) {
            settle();
            decor.draw(canvas);
        }
    }

    public static void writePng(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
