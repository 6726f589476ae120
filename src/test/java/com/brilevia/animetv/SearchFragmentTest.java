/*
 * Tests the search tab reached from MainAnime's bottom bar: a query sent by button or by the
 * keyboard's search action shows progress, clears the list and fills it with matching titles, and
 * a tap opens the detail screen and records a recent entry. Blank queries, the clear icon and an
 * offline device send nothing and leave the shown results. setUp opens MainAnime, taps tab_games,
 * waits until the search field exists and keeps the field and list for the helpers. search() and
 * sendsNothing() share the sending step and differ in what they expect afterwards.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private MainAnime main;
    private EditText field;
    private ListView list;

    @Before
    public void setUp() {
        main = Host.openMain(new Intent(Host.prepare(), MainAnime.class));
        main.findViewById(R.id.tab_games).performClick();
        // The tab's views appear only after the tap's fragment work runs, so the field is looked
        // up after this wait.
        Host.waitFor("the Search tab", () -> main.findViewById(R.id.edt_search) != null);
        field = main.findViewById(R.id.edt_search);
        list = main.findViewById(R.id.rcv_search);
    }

    /**
     * Reads each adapter item as an Article, in list order.
     */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Article) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    /** Sends the query and waits for the request it starts to be answered. */
    private void search(String query, boolean button) {
        field.setText(query);
        if (button) {
            main.findViewById(R.id.btnSearch).performClick();
        } else {
            // The keyboard path is the editor's search action rather than the button.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.progbar).getVisibility());
        // Checked right after sending, before any answer: old results are cleared as soon as the
        // request goes out.
        assertEquals(0, list.getCount());
        // The progress bar going away is taken as the sign the answer arrived.
        Host.waitFor("the results", () -> main.findViewById(R.id.progbar).getVisibility() == View.GONE);
    }

    /** Sends the query and checks no request goes out: the shown results stay and no progress shows. */
    private void sendsNothing(String query, boolean button, List<String> shown) throws Exception {
        field.setText(query);
        if (button) {
            main.findViewById(R.id.btnSearch).performClick();
        } else {
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // No progress appears at once, which would mean a request had started.
        assertEquals(View.GONE, main.findViewById(R.id.progbar).getVisibility());
        Thread.sleep(500);
        // The pause plus an always-true wait lets any late posted work run before the results are
        // compared.
        Host.waitFor("a moment", () -> true);
        assertEquals(shown, titles());
    }

    @Test
    public void aQueryListsTheMatchingShowsAndATapOpensTheDetail() {
        // "hack" is expected to find both titles in this order, including "Neon Hackers" with a
        // capital H.
        search("hack", true);
        assertEquals(Arrays.asList("Neon Hackers", "Shackle Knight"), titles());

        // Position 1 is Shackle Knight.
        shadowOf(list).performItemClick(1);
        Intent detail = Host.nextStarted();
        String url = Host.SITE + "/videos/shackle-knight-episode-1";
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url_article"));
        assertEquals("Shackle Knight", detail.getStringExtra("article_title"));
        assertEquals(Host.SITE + "/img/shackle-knight.png", detail.getStringExtra("IMAGE_URL"));
        // The tap also stores the article's URL once, and it is the only recent entry.
        assertEquals(1, DatabaseHelper.getIntance(main).countRecentUrl(url));
        assertEquals(1, DatabaseHelper.getIntance(main).getRecents().size());
    }

    @Test
    public void aNewSearchReplacesThePreviousResults() {
        search("hack", true);
        search("Neon", false);
        assertEquals(Arrays.asList("Neon Hackers"), titles());
        search("zzz", true);
        // An unmatched query empties the list rather than keeping the previous titles.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void blankQueriesAndTheClearIconSendNothing() throws Exception {
        // A first search gives results that the blank sends below must leave untouched.
        search("Neon", true);
        List<String> neon = Arrays.asList("Neon Hackers");
        // Whitespace alone counts as blank on both the button and keyboard paths.
        sendsNothing("   ", true, neon);
        sendsNothing("   ", false, neon);
        field.setText("Shackle");
        // The clear icon empties the field; the empty query then sends nothing either way.
        main.findViewById(R.id.img_clear).performClick();
        assertEquals("", field.getText().toString());
        sendsNothing("", true, neon);
        sendsNothing("", false, neon);
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        search("Neon", true);
        // A null active network is how the device appears offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sendsNothing("hack", true, Arrays.asList("Neon Hackers"));
        sendsNothing("hack", false, Arrays.asList("Neon Hackers"));
    }
}
