/*
 * Covers the show detail screen: its summary and episode toggles, the favorite button backed by
 * saved JSON, and the dialog asked for some genres. It also covers the resume button after an
 * episode was played, and the switch to an external player package. open builds the activity
 * through an ActivityController with url, title and image extras, and waits for an exact episode
 * count so later steps can reach rows and drive the lifecycle. tapEpisode lays the episode list
 * out at a fixed size before looking up a holder. favorites reads the saved data back as a JSON
 * array.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailArticleActivityTest {
    /**
     * Per the tests below, the NEON show lists 8 episodes and goes straight to the player, while
     * the SUMMER show lists 12 and asks first.
     */
    private static final String NEON = Host.SITE + "/videos/neon-hackers-episode-8";
    private static final String SUMMER = Host.SITE + "/videos/summer-tide-academy-episode-4";
    /**
     * Returned by Host.prepare and used for intents, shared preferences and the package manager
     * shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = Host.prepare();
    }

    /** Opens the detail the way a list does and waits for its episode list. */
    private ActivityController<DetailArticleActivity> open(String url, String title, int episodes) {
        Intent intent = new Intent(app, DetailArticleActivity.class).putExtra("url_article", url)
                .putExtra("article_title", title).putExtra("IMAGE_URL", Host.SITE + "/img/x.png");
        ActivityController<DetailArticleActivity> c = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.rcv_chapter);
        Host.waitFor("the episode list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == episodes);
        return c;
    }

    /** Shows the Episodes tab and taps the episode row at the position. */
    private void tapEpisode(DetailArticleActivity detail, int position) {
        detail.findViewById(R.id.toggle_chapter).performClick();
        RecyclerView list = detail.findViewById(R.id.rcv_chapter);
        // Measures and lays out the list at 480 by 4000 pixels so the RecyclerView binds holders
        // for its rows. Without a layout, findViewHolderForAdapterPosition finds no holder and the
        // click below throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The always-true wait lets work posted by the click run before the caller checks the
        // result.
        Host.waitFor("the tap", () -> true);
    }

    /**
     * Missing or empty saved data is read as an empty array, so nothing saved counts as zero
     * favorites.
     */
    private JSONArray favorites(DetailArticleActivity detail) throws Exception {
        String data = new ReadAndWriteData(detail).readData();
        return new JSONArray(data == null || data.isEmpty() ? "[]" : data);
    }

    @Test
    public void openedFromAListShowsTheShowAndOpensItsEpisodes() {
        // A detail for a page with no details must still finish loading, with its progress bar
        // GONE.
        DetailArticleActivity plain = Robolectric.buildActivity(DetailArticleActivity.class, new Intent(app, DetailArticleActivity.class)
                .putExtra("url_article", Host.SITE + "/chapter/empty").putExtra("article_title", "No details")).setup().get();
        Host.waitFor("a page with no details", () -> plain.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        DetailArticleActivity detail = open(NEON, "Neon Hackers", 8).get();
        View summary = detail.findViewById(R.id.tv_summary);
        RecyclerView list = detail.findViewById(R.id.rcv_chapter);
        assertTrue(Host.texts(summary).get(0).contains("A crew of teenage coders takes on a city run by one machine."));
        // Resume stays hidden until an episode of this show has been opened.
        assertEquals(View.GONE, detail.findViewById(R.id.toggle_resume).getVisibility());

        // The tap switches to the episode list, hides the summary and starts the player screen
        // with the episode url and show name.
        tapEpisode(detail, 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals("Neon Hackers Episode 8", Host.texts(list.getChildAt(0)).get(0));
        // The row's second text must look like a yyyy-MM-dd date.
        assertTrue(Host.texts(list.getChildAt(0)).get(1).matches("\\d{4}-\\d\\d-\\d\\d"));
        Intent player = Host.nextStarted();
        assertEquals(LinkFrag.class.getName(), player.getComponent().getClassName());
        assertEquals(NEON, player.getStringExtra(Const.KEY_SEND_URL));
        assertEquals("Neon Hackers", player.getStringExtra(Const.ITEMMOVIE_NAME));

        detail.findViewById(R.id.toggle_summary).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // toggle_firt starts the player on episode 1, while row 0 held episode 8.
        detail.findViewById(R.id.toggle_firt).performClick();
        assertEquals(Host.SITE + "/videos/neon-hackers-episode-1", Host.nextStarted().getStringExtra(Const.KEY_SEND_URL));
    }

    @Test
    public void theFavoriteIsAddedOnceRemovedAndShownWhenReopened() throws Exception {
        DetailArticleActivity detail = open(NEON, "Neon Hackers", 8).get();
        MaterialFavoriteButton favorite = detail.findViewById(R.id.img_favorite);
        assertFalse(favorite.isFavorite());
        // One click saves exactly one entry, and that entry contains the show url.
        favorite.performClick();
        JSONArray saved = favorites(detail);
        assertEquals(1, saved.length());
        assertTrue(saved.get(0).toString().contains(NEON));

        // Adding the same url under a new title keeps one entry for it, and adding SUMMER makes
        // two. This shows entries are told apart by url, not title.
        DatabaseHelper.getIntance(detail).insertFavorite(detail, "Neon Hackers again", NEON);
        DatabaseHelper.getIntance(detail).insertFavorite(detail, "Other", SUMMER);
        assertEquals(2, favorites(detail).length());

        // A newly opened detail reads the saved list to show the button as set. Clicking it
        // removes only the NEON entry and keeps SUMMER.
        DetailArticleActivity again = open(NEON, "Neon Hackers", 8).get();
        MaterialFavoriteButton shown = again.findViewById(R.id.img_favorite);
        assertTrue(shown.isFavorite());
        shown.performClick();
        saved = favorites(again);
        assertEquals(1, saved.length());
        assertTrue(saved.get(0).toString().contains(SUMMER));
        assertFalse(((MaterialFavoriteButton) open(NEON, "Neon Hackers", 8).get().findViewById(R.id.img_favorite)).isFavorite());
    }

    @Test
    public void matureDetailsAskFirstAndCancelClosesTheScreen() {
        // SUMMER's genres make an episode tap show a dialog instead of starting the player. The
        // negative button then plays episode 12, the one at row 0.
        DetailArticleActivity detail = open(SUMMER, "Summer Tide Academy", 12).get();
        tapEpisode(detail, 0);
        assertNull(Host.nextStarted());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor("the answer", () -> true);
        assertEquals(Host.SITE + "/videos/summer-tide-academy-episode-12", Host.nextStarted().getStringExtra(Const.KEY_SEND_URL));

        // For SUMMER, toggle_firt also only asks, and the positive button starts nothing and
        // finishes the screen.
        detail.findViewById(R.id.toggle_firt).performClick();
        assertNull(Host.nextStarted());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the answer", () -> true);
        assertNull(Host.nextStarted());
        assertTrue(detail.isFinishing());

        // Each of the words asks; other details and other spellings go straight to the player.
        DetailArticleActivity neon = open(NEON, "Neon Hackers", 8).get();
        for (String word : new String[]{"Adult", "Ecchi", "Smut", "Yaoi", "Yuri", "Action", "adult"}) {
            // Clears the last dialog so a dialog left from a previous word cannot satisfy the
            // check.
            ShadowDialog.reset();
            // Sets checksex directly to try each word. Only capitalised words other than Action
            // expect the dialog, so "Action" and lower-case "adult" go straight to the player.
            neon.checksex = "Genres: Comedy, " + word;
            tapEpisode(neon, 1);
            boolean mature = Character.isUpperCase(word.charAt(0)) && !word.equals("Action");
            assertEquals(word, mature, ShadowDialog.getLatestDialog() != null);
            assertEquals(word, !mature, Host.nextStarted() != null);
        }
    }

    @Test
    public void resumeShowsOnceTheEpisodeWasOpenedAndOpensIt() {
        ActivityController<DetailArticleActivity> c = open(NEON, "Neon Hackers", 8);
        DetailArticleActivity detail = c.get();
        View resume = detail.findViewById(R.id.toggle_resume);
        assertEquals(View.GONE, resume.getVisibility());

        tapEpisode(detail, 2);
        // The detail is paused and stopped while the player runs, then restarted and resumed after
        // the player's back press, as when returning to it. Resume must then be visible.
        c.pause().stop();
        LinkFrag player = Host.launch(Host.nextStarted());
        player.onBackPressed();
        c.restart().resume();
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        // Row 2 held episode 6 (rows count down from 8), and resume opens that episode's url.
        assertEquals(Host.SITE + "/videos/neon-hackers-episode-6", Host.nextStarted().getStringExtra(Const.KEY_SEND_URL));

        // A freshly opened detail of the same show also shows resume, so the opened episode
        // outlives the activity; another show still hides it.
        assertEquals(View.VISIBLE, open(NEON, "Neon Hackers", 8).get().findViewById(R.id.toggle_resume).getVisibility());
        assertEquals(View.GONE, open(SUMMER, "Summer Tide Academy", 12).get().findViewById(R.id.toggle_resume).getVisibility());
    }

    @Test
    public void anEpisodeGoesToTheExternalPlayerAfterFiveUsesOnceInstalled() {
        DetailArticleActivity detail = open(NEON, "Neon Hackers", 8).get();
        // A count of 6 with the player not installed still uses the in-app player.
        app.getSharedPreferences(Const.KEY_SHAREDPRE, 0).edit().putInt(Const.KEY_CLICK_DIRECT, 6).commit();
        tapEpisode(detail, 0);
        assertEquals(LinkFrag.class.getName(), Host.nextStarted().getComponent().getClassName());

        PackageInfo info = new PackageInfo();
        info.packageName = Const.PLAYER;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Installed, but a count of 5 still uses the in-app player, so the switch needs a count
        // above five.
        app.getSharedPreferences(Const.KEY_SHAREDPRE, 0).edit().putInt(Const.KEY_CLICK_DIRECT, 5).commit();
        tapEpisode(detail, 0);
        assertEquals(LinkFrag.class.getName(), Host.nextStarted().getComponent().getClassName());

        app.getSharedPreferences(Const.KEY_SHAREDPRE, 0).edit().putInt(Const.KEY_CLICK_DIRECT, 6).commit();
        // Installed but its screen cannot start: the store page.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PLAYER));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new android.content.pm.ResolveInfo());
        tapEpisode(detail, 0);
        assertEquals(store.getData(), Host.nextStarted().getData());

        // Once the player's splash activity is registered, the tap starts it in a new task with a
        // link extra.
        ComponentName splash = new ComponentName(Const.PLAYER, Const.PLAYER + ".SplashActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(splash);
        tapEpisode(detail, 0);
        Intent external = Host.nextStarted();
        assertEquals(splash, external.getComponent());
        // The link is the player domain followed by the last url segment, e.g.
        // "neon-hackers-episode-8" taken from NEON.
        assertEquals(Const.KEY_PLAYER_DOMAIN + "neon-hackers-episode-8", external.getStringExtra("link"));
        assertTrue((external.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
