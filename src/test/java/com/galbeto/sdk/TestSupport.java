package com.galbeto.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galbeto.sdk.model.RegistrationData;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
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

    public static DatingApplication app() {
        return (DatingApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    public static void writePng(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
