/*
 * Exercises the download screen, which reads an episode's download page and shows up to four
 * mirror buttons, each opening its file with ACTION_VIEW. One test reaches the screen through the
 * player's download button. The other opens it directly with Const.LINK_DOWN plus an id and varies
 * how many mirrors the page lists. Both paths wait for layoutProgressBar to be GONE before reading
 * texts or buttons.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * Mirror buttons in order: index i is mirror i+1.
     */
    private static final int[] BUTTONS = {R.id.btnDown1, R.id.btnDown2, R.id.btnDown3, R.id.btnDown4};

    private Application app;

    @Before
    public void setUp() {
        app = Host.prepare();
    }

    /** Opens the download screen for the episode id and waits until its page was read. */
    private DownloadActivity open(String id) {
        // The url is LINK_DOWN joined with the id, e.g. "neon-hackers-2" for a page with two
        // mirrors.
        Intent intent = new Intent(app, DownloadActivity.class)
                .putExtra(Const.KEY_SEND_URL, Const.LINK_DOWN + id);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        Host.waitFor("the download page", () -> download.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE);
        return download;
    }

    private String text(DownloadActivity download, int id) {
        // Trimmed, so whitespace around the layout or parsed text does not affect the comparisons.
        return ((TextView) download.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void theEpisodesDownloadFromThePlayerShowsItsMirrors() {
        Intent intent = new Intent(app, LinkFrag.class)
                .putExtra(Const.KEY_SEND_URL, Host.SITE + "/videos/neon-hackers-episode-8")
                .putExtra(Const.ITEMMOVIE_NAME, "Neon Hackers");
        LinkFrag player = Robolectric.buildActivity(LinkFrag.class, intent).setup().get();
        // The player's name view having text marks its page as read; the download button is
        // pressed only after that.
        Host.waitFor("the episode page", () -> ((TextView) player.findViewById(R.id.tvName)).length() > 0);
        player.findViewById(R.id.btnDown).performClick();
        DownloadActivity download = Host.launch(Host.nextStarted());
        Host.waitFor("the download page", () -> download.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE);

        // tv1 joins the show name, the episode number and the summary.
        assertEquals("Neon Hackers Episode 8: A crew of teenage coders takes on a city run by one machine.", text(download, R.id.tv1));
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, download.findViewById(BUTTONS[i]).getVisibility());
            assertEquals("Download Mirror " + (i + 1), text(download, BUTTONS[i]));
        }
        // The second mirror must open the served file neon-hackers-8-2.mp4.
        download.findViewById(R.id.btnDown2).performClick();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Host.SITE + "/files/neon-hackers-8-2.mp4"), view.getData());
    }

    @Test
    public void fewerMirrorsLeaveTheOtherButtonsHiddenAndAMissingPageShowsNone() {
        // For 1 to 3 mirrors, buttons 1 up to the count are VISIBLE and the rest GONE. The last
        // visible button opens file N-N; for example, 2 mirrors opens neon-hackers-2-2.mp4.
        for (int mirrors = 1; mirrors <= 3; mirrors++) {
            DownloadActivity download = open("neon-hackers-" + mirrors);
            for (int i = 0; i < 4; i++) {
                assertEquals(mirrors + " mirrors, button " + (i + 1), i < mirrors ? View.VISIBLE : View.GONE,
                        download.findViewById(BUTTONS[i]).getVisibility());
            }
            download.findViewById(BUTTONS[mirrors - 1]).performClick();
            assertEquals(Uri.parse(Host.SITE + "/files/neon-hackers-" + mirrors + "-" + mirrors + ".mp4"), Host.nextStarted().getData());
        }
        // An id the site has no page for leaves tv1 empty and every button GONE.
        DownloadActivity missing = open("no-such-show-1");
        assertEquals("", text(missing, R.id.tv1));
        for (int id : BUTTONS) {
            assertEquals(View.GONE, missing.findViewById(id).getVisibility());
        }
    }
}
