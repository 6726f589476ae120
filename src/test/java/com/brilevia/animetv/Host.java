package com.brilevia.animetv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the start and the tests: what a phone gives the app (a signing
 * certificate), the stand-ins' addresses, launching what the app starts, and waiting on the main
 * looper the way a phone's would run.
 */
public class Host {
    public static final String SITE = "http://127.0.0.1:18090";
    public static final String FIREBASE = "http://127.0.0.1:18091/";

    /**
     * Settings a run makes before the app starts: Firebase at its stand-in, the site's config, and
     * no database helper left from an earlier test's application.
     */
    public static Application prepare() {
        Const.FIREBASE_ROOT_URL = FIREBASE;
        Const.KEY_ROOT_URL_DOMAIN = SITE;
        Const.KEY_ITEM = "video-block";
        Const.LINK_DOWN = SITE + "/download?id=";
        Const.KEY_PLAYER_DOMAIN = SITE + "/player/";
        Const.PLAYER = "com.example.videoplayer";
        Const.VALUE_SCREEN = "0";
        // A value that is not an http address keeps the promo banner hidden (see MainAnimeTest),
        // so other tests see no banner.
        Const.IMAAGE1 = Const.IMAAGE2 = "K_SHAREDPRE_Animetv";
        try {
            // mDB is static. Clearing it makes getIntance build a helper on this test's
            // application instead of reusing one bound to an earlier test's context.
            Field db = DatabaseHelper.class.getDeclaredField("mDB");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The app reads its own package signature, so one is set here before any activity is
        // built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        return app;
    }

    /**
     * Opens the main screen with the intent and, when its captcha dialog shows, types the code
     * into it and presses the button, as a user would.
     */
    public static MainAnime openMain(Intent intent) {
        MainAnime main = Robolectric.buildActivity(MainAnime.class, intent).setup().get();
        // getShownDialogs also returns dialogs from earlier launches, so only the one still
        // showing with an input field gets the code.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            EditText input = dialog.findViewById(R.id.input);
            if (dialog.isShowing() && input != null) {
                // The code the captcha accepts. MainAnimeTest shows that another code leaves the
                // dialog open.
                input.setText("69804");
                dialog.findViewById(R.id.button2).performClick();
            }
        }
        return main;
    }

    /** Sets one key of the Firebase stand-in's config child (null removes it) and waits for it. */
    public static void setConfig(String key, Object value) {
        boolean[] done = new boolean[1];
        // The write completes asynchronously. Waiting on the callback's flag keeps a test from
        // opening a screen before the config holds the value.
        new Firebase(FIREBASE).child(Const.key_child).child("config").child(key)
                .setValue(value, (error, ref) -> done[0] = true);
        waitFor("the config write", () -> done[0]);
    }

    /** Runs the main looper until the condition holds, as long as the phone would wait. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds in all. The assertion fails the test with the name of what it waited for.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before the check, so waitFor(..., () -> true) runs pending
            // main-thread work exactly once and returns.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads post their results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity the app asked for with its intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Texts of the shown text views under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and everything under them are skipped, and empty texts are left out, so the
        // list holds only what is on screen.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
