/*
 * Runs the screens with Const.VALUE_SCREEN set to "1", where lists and details come from content
 * inside the app instead of the site. The home test walks the main screen's tabs, list paging, a
 * detail's episodes and the YouTube dialog, and ends by showing that a search sends no request.
 * The other two tests check how a detail picks its content by title, and which addresses the
 * dialog opens for given episode positions. The detail helpers wait for a non-empty summary before
 * returning.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Demo mode (Firebase screendemo "1", read into Const.VALUE_SCREEN): bundled lists and details. */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    @Before
    public void setUp() {
        Host.prepare();
        // A static field set before each test, so every screen launched in these tests reads the
        // demo value.
        Const.VALUE_SCREEN = "1";
    }

    /**
     * Launches the intent and returns only once the summary view shows text, which the tests take
     * as the content having been read.
     */
    private DetailArticleActivity detail(Intent intent) {
        DetailArticleActivity detail = Host.launch(intent);
        TextView summary = detail.findViewById(R.id.tv_summary);
        Host.waitFor("the summary", () -> summary.getText().length() > 0);
        return detail;
    }

    /**
     * Every detail here uses the same url and only the title changes; the test below shows that
     * the title alone chooses which summary appears.
     */
    private DetailArticleActivity detail(String title) {
        return detail(new Intent(RuntimeEnvironment.getApplication(), DetailArticleActivity.class)
                .putExtra("url_article", Host.SITE + "/videos/none-episode-1").putExtra("article_title", title));
    }

    /** Presses "Open Youtube" in the dialog shown now and returns the address it opened. */
    private String openYoutube() {
        // Reads the most recent dialog, so this must be called right after the dialog appears.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open Youtube", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-slot array, because the lambda can only capture effectively final locals; it
        // carries the polled intent out of the condition.
        Intent[] next = new Intent[1];
        // Polls Host.nextStarted until it returns an intent, so the address is found even if the
        // dialog's click starts it later than the click itself.
        Host.waitFor("the YouTube link", () -> (next[0] = Host.nextStarted()) != null);
        return next[0].getDataString();
    }

    @Test
    public void homeListsTheBundledShowsAndAnEpisodeOffersYoutubeAndSearchSendsNothing() throws Exception {
        // The list pages start their read of main.txt, which needs getActivity(), from
        // setUserVisibleHint, which the pager calls just before it attaches them: the read must not
        // start before the main thread is done with that, as it seldom does on a phone.
        ShadowPausedAsyncTask.overrideExecutor(task ->
                new Handler(Looper.getMainLooper()).post(() -> AsyncTask.THREAD_POOL_EXECUTOR.execute(task)));
        MainAnime main = Host.openMain(new Intent());
        // The tab strip's texts are compared as an ordered list, so a renamed or reordered tab
        // fails here.
        assertEquals(Arrays.asList("Recently Sub", "Popular Anime", "Anime Movie", "New Season", "Ongoing Series"),
                Host.texts(main.findViewById(R.id.viewpagertab)));
        ListView list = main.findViewById(R.id.recyler_article);
        // More than one child is required because the row at position 1 is tapped below.
        Host.waitFor("the bundled list", () -> list.getAdapter().getCount() > 0 && list.getChildCount() > 1);
        // Jumping to row 8, then waiting, sleeping half a second and waiting again, gives a
        // next-page request time to run. The count staying at 9 shows the list holds nine rows and
        // loads nothing more.
        list.setSelection(8);
        Host.waitFor("the scroll", () -> true);
        Thread.sleep(500);
        Host.waitFor("a next page", () -> true);
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Hack//Sign", ((Article) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(list.getChildAt(1), 1, 1);

        DetailArticleActivity detail = detail(Host.nextStarted());
        assertTrue(((TextView) detail.findViewById(R.id.tv_summary)).getText().toString()
                .contains("A new player joins a guild"));
        // Switches the detail to its episode list, which must draw three rows before the first is
        // read.
        detail.findViewById(R.id.toggle_chapter).performClick();
        RecyclerView episodes = detail.findViewById(R.id.rcv_chapter);
        Host.waitFor("the episodes", () -> episodes.getChildCount() == 3);
        // The reader keeps the space after "Episode" ("Episode  3"), as written.
        assertEquals("Episode 3", ((TextView) episodes.getChildAt(0).findViewById(R.id.tv_title))
                .getText().toString().replaceAll("\\s+", " "));
        // An episode tap opens a dialog whose negative button, checked in openYoutube, is labelled
        // "Open Youtube".
        episodes.getChildAt(1).findViewById(R.id.itemChap).performClick();
        assertEquals("vnd.youtube:DG9t9NBR-4k", openYoutube());

        // The tab_games button is expected to show the search views, so the wait is for btnSearch
        // to exist.
        main.findViewById(R.id.tab_games).performClick();
        Host.waitFor("the search tab", () -> main.findViewById(R.id.btnSearch) != null);
        // Binds a local socket on a free port and points the root domain at it. If the search made
        // a request there, accept would return within the one-second timeout and fail the test;
        // the expected timeout is caught and ignored.
        try (ServerSocket probe = new ServerSocket(0)) {
            Const.KEY_ROOT_URL_DOMAIN = "http://127.0.0.1:" + probe.getLocalPort();
            ((EditText) main.findViewById(R.id.edt_search)).setText("Star");
            main.findViewById(R.id.btnSearch).performClick();
            probe.setSoTimeout(1000);
            try {
                probe.accept();
                fail("the search sent a request");
            } catch (SocketTimeoutException expected) {
            }
        }
        // After the search ends, its progress bar is GONE and the result list is empty.
        Host.waitFor("the search to end", () -> main.findViewById(R.id.progbar).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) main.findViewById(R.id.rcv_search)).getAdapter().getCount());
    }

    @Test
    public void theBundledPageIsChosenByTitleWithHackSignWhenNoneMatches() {
        // Each pair gives a title and a phrase its summary must contain. A title that matches none
        // of the bundled titles, such as the first, gets the same summary as Hack//Sign.
        String[][] cases = {
                {"Star Harbor Patrol", "trapped inside an online game"},
                {"Hack//Sign", "trapped inside an online game"},
                {".hack//Roots", "joins a guild"},
                {".Hack//G.U. Returner", "one last online quest"},
                {".hack//G.U. Trilogy", "sent his friend into a coma"},
                {"Hacka Doll The Animation", "helper dolls"},
                {".hack//The Movie: Sekai no Mukou ni", "save a friend"},
        };
        for (String[] c : cases) {
            String summary = ((TextView) detail(c[0]).findViewById(R.id.tv_summary)).getText().toString();
            assertTrue(c[0] + ": " + summary, summary.contains(c[1]));
        }
    }

    @Test
    public void aPositionPastTheIdsFallsBackAndCancelClosesTheScreen() {
        DetailArticleActivity detail = detail("Hack//Sign");
        // showDialogYt is called directly, so positions beyond the three episode rows can be
        // tried; 12 and 13 each open a different address.
        detail.showDialogYt(detail, 12);
        assertEquals("vnd.youtube:6sHKr-SalFs", openYoutube());
        detail.showDialogYt(detail, 13);
        assertEquals("vnd.youtube:akRfmEK3yak", openYoutube());

        // The positive button opens nothing and closes the screen. The empty wait lets the click's
        // work run before the check.
        detail.showDialogYt(detail, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the click", () -> true);
        assertTrue(detail.isFinishing());
    }
}
