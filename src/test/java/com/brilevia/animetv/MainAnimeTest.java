/*
 * Tests the main screen. It covers the bottom bar that swaps Home, Library and Search, the captcha
 * that VALUE_SCREEN controls, and the rating dialog tied to the launch counter. It also covers
 * server messages read from the Firebase config and notice children, and the promo banner. The
 * dialog and captcha helpers scan ShadowDialog's shown dialogs. nextView drains the queue of
 * started intents to the next ACTION_VIEW. Tests that write to Firebase undo the write in a
 * finally block, so the next test starts from the usual config.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAnimeTest {

    /**
     * Both strings are matched as message prefixes by the dialog helper.
     */
    private static final String RATE = "Do you like our app";
    private static final String SERVER = "A new version is ready, please update.";
    private Context app;

    @Before
    public void setUp() {
        app = Host.prepare();
    }

    private Intent main() {
        return new Intent(app, MainAnime.class);
    }

    private Fragment shown(MainAnime main) {
        // A condition of true idles once, so the tab's fragment transaction commits before the
        // lookup.
        Host.waitFor("the tab's fragment", () -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The showing dialog whose message starts with the text, or null. */
    private AlertDialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private Dialog captcha() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.input) != null) {
                return d;
            }
        }
        return null;
    }

    private static void type(Dialog captcha, String code) {
        ((EditText) captcha.findViewById(R.id.input)).setText(code);
        // button2 submits whatever code was typed.
        captcha.findViewById(R.id.button2).performClick();
    }

    /** The data of the next ACTION_VIEW the app started, skipping other starts. */
    private Uri nextView() {
        // Each call takes an intent off the started queue, so non-view starts skipped here are
        // gone for later checks.
        for (Intent next; (next = Host.nextStarted()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getData();
            }
        }
        return null;
    }

    private int launches() {
        // This reads the launch counter the main screen keeps, defaulting to 0.
        return app.getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE).getInt(Const.TOTAL_USE_APP, 0);
    }

    @Test
    public void theBottomBarSwapsHomeLibraryAndSearch() {
        // The sPackage extra makes the screen open the store page for that package, which nextView
        // checks below.
        MainAnime main = Host.openMain(main().putExtra("sPackage", "com.example.pkg"));
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        assertEquals(Uri.parse("market://details?id=com.example.pkg"), nextView());

        main.findViewById(R.id.tab_library).performClick();
        assertTrue(shown(main) instanceof LibraryFragment);
        main.findViewById(R.id.tab_games).performClick();
        Fragment search = shown(main);
        assertTrue(search instanceof SearchFragment);
        main.findViewById(R.id.tab_home).performClick();
        // assertSame shows that switching back reuses the same fragment instance instead of making
        // a new one.
        assertSame(home, shown(main));
        main.findViewById(R.id.tab_games).performClick();
        assertSame(search, shown(main));
    }

    @Test
    public void theCaptchaBlocksUntilItsCodeIsTypedAndIsThenNeverShownAgain() {
        // "1" skips the captcha, while "0" shows it.
        Const.VALUE_SCREEN = "1";
        Robolectric.buildActivity(MainAnime.class, main()).setup();
        assertNull(captcha());

        Const.VALUE_SCREEN = "0";
        Robolectric.buildActivity(MainAnime.class, main()).setup();
        Dialog captcha = captcha();
        assertNotNull(captcha);
        // Back does not dismiss it, and a wrong code leaves it showing.
        captcha.onBackPressed();
        type(captcha, "12345");
        assertTrue(captcha.isShowing());
        type(captcha, "69804");
        assertFalse(captcha.isShowing());

        // Once the right code was entered, a new screen shows no captcha.
        Robolectric.buildActivity(MainAnime.class, main()).setup();
        assertNull(captcha());
    }

    @Test
    public void theRatingDialogShowsFromTheSixthLaunchUntilOk() {
        // With 5 stored, the first open stores 6 and shows nothing, and the next two opens show
        // the dialog. After the negative button, the fourth open shows none. Four opens take the
        // counter from 5 to 9.
        app.getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE).edit().putInt(Const.TOTAL_USE_APP, 5).commit();
        Host.openMain(main());
        assertNull(dialog(RATE));
        assertEquals(6, launches());

        Host.openMain(main());
        AlertDialog rate = dialog(RATE);
        assertNotNull(rate);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the click", () -> true);
        // The positive button closes the dialog without opening any page.
        assertNull(nextView());

        Host.openMain(main());
        rate = dialog(RATE);
        assertNotNull(rate);
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor("the click", () -> true);
        // The negative button opens the app's Play Store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + Const.PACKAGERATE), nextView());

        Host.openMain(main());
        assertNull(dialog(RATE));
        assertEquals(9, launches());
    }

    @Test
    public void aServerPackageOtherThanZeroShowsItsMessageAndOkOpensItsStorePage() {
        Host.setConfig("package", "com.example.other");
        try {
            Host.openMain(main());
            Host.waitFor("the server message", () -> dialog(SERVER) != null);
            dialog(SERVER).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.waitFor("the click", () -> true);
            assertEquals(Uri.parse("market://details?id=com.example.other"), nextView());
        } finally {
            // "0" is written back even if an assert fails, so other tests see the usual config.
            Host.setConfig("package", "0");
        }

        Host.openMain(main());
        boolean[] read = new boolean[1];
        // A separate single read confirms the server holds "0" before checking that no message
        // dialog shows.
        new Firebase(Host.FIREBASE).child(Const.key_child).child("config").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = "0".equals(snapshot.child("package").getValue());
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        Host.waitFor("the config child", () -> read[0]);
        assertNull(dialog(SERVER));
    }

    @Test
    public void aClosedScreenNoLongerListensForServerMessages() {
        // The first screen is destroyed before the second opens, so only the live one should react
        // to the notice.
        MainAnime closed = Robolectric.buildActivity(MainAnime.class, main()).setup().pause().stop().destroy().get();
        Host.openMain(main());
        Firebase notice = new Firebase(Host.FIREBASE).child(Const.key_child).child("notice");
        boolean[] done = new boolean[1];
        notice.setValue(Map.of("package", "com.example.other", "message", SERVER), (error, ref) -> done[0] = true);
        try {
            Host.waitFor("the server message", () -> dialog(SERVER) != null);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertTrue(!(d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(SERVER)
                        && ((ContextWrapper) d.getContext()).getBaseContext() == closed));
            }
        } finally {
            // The write is awaited before the removal, so the notice child is left empty for later
            // tests.
            Host.waitFor("the write", () -> done[0]);
            done[0] = false;
            notice.removeValue((error, ref) -> done[0] = true);
            Host.waitFor("the removal", () -> done[0]);
        }
    }

    @Test
    public void thePromoBannerShowsLink1WhenItsImageIsHttp() {
        // An http image URL makes the banner show with TEXT1 and PACKAGE1.
        Const.IMAAGE1 = Host.SITE + "/img/promo1.png";
        Const.TEXT1 = "Some promo text";
        Const.PACKAGE1 = "com.example.otherapp";
        MainAnime main = Host.openMain(main());
        View banner = main.findViewById(R.id.adMobView1);
        assertTrue(banner.isShown());
        assertEquals("Some promo text", ((TextView) main.findViewById(R.id.textads)).getText().toString());
        // Earlier ACTION_VIEW starts are drained here, so the next one checked is the banner's.
        nextView();
        banner.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.otherapp"), nextView());

        // Back on the value prepare sets, which is not an http URL, the banner is GONE.
        Const.IMAAGE1 = "K_SHAREDPRE_Animetv";
        main = Host.openMain(main());
        assertEquals(View.GONE, main.findViewById(R.id.adMobView1).getVisibility());
    }
}
