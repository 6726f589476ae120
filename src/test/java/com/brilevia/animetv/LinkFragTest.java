/*
 * Tests the player screen, LinkFrag, opened with the extras the detail screen sends. On open, the
 * screen fetches the episode page and loads the page's video address into its WebView. It saves
 * the episode URL under the show's name and raises a use counter in shared preferences. The tests
 * also cover the download button, the external-player button (Play Store when the player isn't
 * installed), and the three-step back sequence out of full screen. The play helper builds and
 * resumes the activity, and loaded polls the ShadowWebView until a URL was loaded.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LinkFragTest {
    private static final String EP = Host.SITE + "/videos/neon-hackers-episode-8";
    /**
     * This is the exact URL the WebView must load for EP.
     */
    private static final String IFRAME = "https://127.0.0.1:18090/streaming.php?id=neon-hackers-8&title=Neon+Hackers+Episode+8";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = Host.prepare();
        // Mode 0 is MODE_PRIVATE. This is the same preferences file the screen writes its counters
        // to.
        prefs = app.getSharedPreferences(Const.KEY_SHAREDPRE, 0);
    }

    /** Opens the player screen with the extras the detail screen sends. */
    private LinkFrag play(String url) {
        Intent intent = new Intent(app, LinkFrag.class).putExtra(Const.KEY_SEND_URL, url)
                .putExtra(Const.ITEMMOVIE_NAME_EPISODE, "Neon Hackers Episode 8")
                .putExtra(Const.ITEMMOVIE_NAME, "Neon Hackers").putExtra(Const.ITEMMOVIE_STATUS, "Movie");
        // setup takes the activity through create, start and resume, so the page request starts
        // here.
        return Robolectric.buildActivity(LinkFrag.class, intent).setup().get();
    }

    private String loaded(LinkFrag player) {
        WebView web = player.findViewById(R.id.webView);
        // The WebView only loads after the page fetch returns, so the test polls rather than
        // checking at once.
        Host.waitFor("the episode's video link", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void anEpisodeShowsItsTitleAndVideoAndDownloadOpensItsMirrors() {
        LinkFrag player = play(EP);
        assertEquals(IFRAME, loaded(player));
        assertEquals("Neon Hackers Episode 8", ((TextView) player.findViewById(R.id.tvName)).getText().toString());
        assertEquals(EP, prefs.getString("Neon Hackers", ""));
        // From an empty store, one open leaves CHECK_USE_APP at 2. Later opens add one each, as
        // the next test shows.
        assertEquals(2, prefs.getInt(Const.CHECK_USE_APP, 0));

        player.findViewById(R.id.btnDown).performClick();
        Intent download = Host.nextStarted();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The id comes from the iframe's id parameter: LINK_DOWN plus neon-hackers-8 gives SITE +
        // "/download?id=neon-hackers-8".
        assertEquals(Host.SITE + "/download?id=neon-hackers-8", download.getStringExtra(Const.KEY_SEND_URL));
    }

    @Test
    public void thePageLoadsOnBothAdPathsAndAMissingPageLeavesTheScreenEmpty() throws Exception {
        // Starting at 20 sends the opens down the other ad path. Three opens take the counter to
        // 21 and then 22.
        prefs.edit().putInt(Const.CHECK_USE_APP, 20).commit();
        LinkFrag player = play(EP);
        assertEquals(IFRAME, loaded(player));
        assertEquals(21, prefs.getInt(Const.CHECK_USE_APP, 0));

        LinkFrag missing = play(Host.SITE + "/videos/no-such-show-episode-1");
        Host.waitFor("the request", () -> true);
        // A page that doesn't exist loads nothing and sets no title, yet the counter still rises
        // to 22.
        assertNull(shadowOf((WebView) missing.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("", ((TextView) missing.findViewById(R.id.tvName)).getText().toString());
        assertEquals(22, prefs.getInt(Const.CHECK_USE_APP, 0));

        LinkFrag noVideo = play(Host.SITE + "/chapter/empty");
        // The pause lets the background page fetch finish before the looper is idled.
        Thread.sleep(500);
        Host.waitFor("the page", () -> true);
        assertNull(shadowOf((WebView) noVideo.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void watchInPlayerCountsTheTapAndSendsThePartAfterVideos() {
        // With checkActivities on, Robolectric throws for an intent that nothing resolves. So the
        // store intent is registered, and the player's activity is added further down.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PLAYER));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        LinkFrag player = play(EP);
        player.findViewById(R.id.btnWatchPlayer).performClick();
        assertEquals(store.getData(), Host.nextStarted().getData());
        // KEY_CLICK_DIRECT reads 2 after the first tap and 3 after the second.
        assertEquals(2, prefs.getInt(Const.KEY_CLICK_DIRECT, 0));

        PackageInfo info = new PackageInfo();
        info.packageName = Const.PLAYER;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The installed player's splash activity is registered so the explicit intent resolves.
        ComponentName splash = new ComponentName(Const.PLAYER, Const.PLAYER + ".SplashActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(splash);
        player.findViewById(R.id.btnWatchPlayer).performClick();
        Intent external = Host.nextStarted();
        assertEquals(splash, external.getComponent());
        // The link is KEY_PLAYER_DOMAIN plus the part of EP after "/videos/", which gives SITE +
        // "/player/neon-hackers-episode-8".
        assertEquals(Host.SITE + "/player/neon-hackers-episode-8", external.getStringExtra("link"));
        assertEquals(3, prefs.getInt(Const.KEY_CLICK_DIRECT, 0));

        // A link without "/videos/" goes to the player as it is.
        play(Host.SITE + "/watch/neon-hackers-8").findViewById(R.id.btnWatchPlayer).performClick();
        assertEquals(Host.SITE + "/watch/neon-hackers-8", Host.nextStarted().getStringExtra("link"));
    }

    @Test
    public void backLeavesFullScreenThenGoesBackInThePageThenCloses() {
        LinkFrag player = play(EP);
        loaded(player);
        WebView web = player.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // Two history entries make canGoBack true for the second back press.
        shadow.pushEntryToHistory(IFRAME);
        shadow.pushEntryToHistory(IFRAME + "&part=2");
        View page = player.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = player.findViewById(R.id.videoLayout);
        View video = new View(player);
        boolean[] hidden = new boolean[1];
        WebChromeClient chrome = shadow.getWebChromeClient();
        // Showing a custom view enters full screen. The callback records when the screen asks to
        // hide it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(video, videoLayout.getChildAt(0));
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The first back press only leaves full screen: the callback runs, the layout swaps back
        // and portrait returns, with no goBack.
        player.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, shadow.getGoBackInvocations());
        assertFalse(player.isFinishing());

        // The second back press goes back one step in the WebView history.
        player.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(player.isFinishing());

        // No earlier entry is left, so the third press blanks the page and finishes instead of
        // calling goBack again.
        player.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        assertTrue(player.isFinishing());
    }
}
