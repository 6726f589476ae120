/*
 * Tests StartActivity, which reads a config into Const's static fields and then either opens
 * MainAnime, forwarding its "package" extra, and finishes, or shows an update dialog whose button
 * opens the update link. setUp puts fixed values into KEY_ROOT_URL_DOMAIN and KEY_ITEM so each
 * test can tell whether the config overwrote them. Tests that change a config entry with
 * Host.setConfig put it back in finally so later tests see the usual values.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
        // Const fields are static and survive between tests in one process, so they are reset
        // before each launch.
        Const.KEY_ROOT_URL_DOMAIN = "https://vidstream.co";
        Const.KEY_ITEM = "list-truyen-item-wrap";
    }

    private StartActivity launch(String spackage) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("package", spackage);
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    @Test
    public void readsTheConfigIntoConstAndOpensTheMainScreen() {
        StartActivity start = launch("com.example.pkg");
        Intent[] next = new Intent[1];
        // Polls until an intent is started; the one-slot array lets the lambda hand that intent
        // back.
        Host.waitFor("MainAnime to open", () -> (next[0] = Host.nextStarted()) != null);

        assertEquals(MainAnime.class.getName(), next[0].getComponent().getClassName());
        // The "package" extra comes through renamed as "sPackage".
        assertEquals("com.example.pkg", next[0].getStringExtra("sPackage"));
        assertTrue(start.isFinishing());
        assertEquals(Host.SITE, Const.KEY_ROOT_URL_DOMAIN);
        assertEquals("video-block", Const.KEY_ITEM);
        assertEquals(Host.SITE + "/download?id=", Const.LINK_DOWN);
        assertEquals("com.example.otherapp", Const.PACKAGE1);
        assertEquals("Some promo text", Const.TEXT1);
        assertEquals("0", Const.VALUE_SCREEN);
    }

    @Test
    public void anUpdateShowsTheMessageAndOkOpensTheLink() {
        Host.setConfig(Const.key_update, "http://127.0.0.1:18090/update");
        try {
            // A URL in the update key leads to the dialog instead of the main screen.
            StartActivity start = launch(null);
            Host.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog's negative button is the one that opens the link.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Lets the click's posted work run before reading the started intent.
            Host.waitFor("the click", () -> true);

            Intent view = Host.nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse("http://127.0.0.1:18090/update"), view.getData());
            assertTrue(start.isFinishing());
        } finally {
            // Puts back "0", the value the other tests run with.
            Host.setConfig(Const.key_update, "0");
        }
    }

    @Test
    public void aMissingKeyStillOpensTheMainScreen() {
        // Removing the "item" entry must not stop startup.
        Host.setConfig("item", null);
        try {
            StartActivity start = launch("");
            Intent[] next = new Intent[1];
            Host.waitFor("MainAnime to open", () -> (next[0] = Host.nextStarted()) != null);
            assertEquals(MainAnime.class.getName(), next[0].getComponent().getClassName());
            assertTrue(start.isFinishing());
            // A missing key leaves the field at its setUp value instead of clearing it.
            assertEquals("list-truyen-item-wrap", Const.KEY_ITEM);
        } finally {
            // Restores "video-block", the value the first test expects in KEY_ITEM.
            Host.setConfig("item", "video-block");
        }
    }
}
