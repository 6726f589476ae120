/*
 * Drives the genre list screen under Robolectric in two ways. The first test starts from the main
 * screen's Library tab, taps a genre to reach the list, opens a detail from a row and then closes
 * the list. The second opens the list straight from an intent and scrolls it one page at a time.
 * Both tests hold each step with waitForRows until the adapter has enough rows and the ListView
 * has drawn at least one child. Rows are read through the adapter as Article objects, so the
 * checks see parsed titles and hit texts, not only the drawn views.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category list (ListArticleActivity) a genre opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void setUp() {
        // Runs before each test, so every screen below is launched after the shared helper state
        // is set up.
        Host.prepare();
    }

    /**
     * Waits until the adapter holds at least the given count and the ListView has drawn a child.
     * Requiring both keeps callers from reading or clicking child views that do not exist yet. It
     * returns the same list, so a caller can keep scrolling it.
     */
    private ListView waitForRows(ListArticleActivity screen, int rows) {
        ListView list = screen.findViewById(R.id.recyler_article);
        Host.waitFor(rows + " rows", () -> list.getAdapter().getCount() >= rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * The adapter item is cast to Article, so a row of any other type fails here with a
     * ClassCastException.
     */
    private Article row(ListView list, int position) {
        return (Article) list.getAdapter().getItem(position);
    }

    @Test
    public void aGenreOpensItsListWhoseTapOpensTheDetailAndWhoseBackArrowCloses() {
        MainAnime main = Host.openMain(new Intent());
        main.findViewById(R.id.tab_library).performClick();
        Host.waitFor("the Library tab", () -> main.findViewById(R.id.viewpagertab) instanceof TabLayout);
        ((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).select();
        // The genre RecyclerView must show exactly five children before the first one is tapped.
        Host.waitFor("the genres", () -> ((RecyclerView) main.findViewById(R.id.recyler_category)).getChildCount() == 5);
        ((RecyclerView) main.findViewById(R.id.recyler_category)).getChildAt(0).performClick();

        // The genre tap is expected to start the category list, so the next started intent is
        // launched as that screen.
        ListArticleActivity screen = Host.launch(Host.nextStarted());
        assertEquals("Action", ((TextView) screen.findViewById(R.id.tv_title_toolbar)).getText().toString());
        ListView list = waitForRows(screen, 4);
        assertEquals("Star Harbor Patrol", Host.texts(list.getChildAt(0)).get(0));
        // Tapping the first row must start the detail with url and title extras, and must record
        // the url once among recent entries.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Host.nextStarted();
        String url = Host.SITE + "/videos/star-harbor-patrol-episode-24";
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url_article"));
        assertEquals("Star Harbor Patrol", detail.getStringExtra("article_title"));
        assertEquals(1, DatabaseHelper.getIntance(screen).countRecentUrl(url));

        // The toolbar's left action area acts as the back arrow and must finish the screen.
        screen.findViewById(R.id.rl_action_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagesAreAskedForFromTheFirstPageUrlAndStopAfterPageEight() throws Exception {
        // The site repeats a genre's four shows on pages 1-10, "page N" in each hits text.
        ListArticleActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ListArticleActivity.class)
                .putExtra(Const.URL_CATEGORY, Host.SITE + "/genre/drama?page=1").putExtra(Const.CATEGORY_TITLE, "Drama"));
        ListView list = waitForRows(screen, 4);
        assertEquals("Iron Garden", row(list, 0).getTitle());
        assertTrue(row(list, 0).getHit(), row(list, 0).getHit().endsWith(", page 1"));
        // Each pass jumps to the last row to ask for another page, then waits for four more rows:
        // 8, 12 and so on up to 32, which is eight pages of four.
        for (int rows = 8; rows <= 32; rows += 4) {
            list.setSelection(list.getAdapter().getCount() - 1);
            waitForRows(screen, rows);
        }
        // Three more jumps to the bottom, each given half a second, leave room for a ninth page to
        // be asked for. The count staying at 32 shows that no ninth page was added.
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            Thread.sleep(500);
            Host.waitFor("the scroll", () -> true);
        }
        assertEquals(32, list.getAdapter().getCount());
        // Row i must come from page i/4+1. For example, row 5 comes from page 2 and row 31 from
        // page 8, so pages arrive in order with no repeats or gaps.
        for (int i = 0; i < 32; i++) {
            assertTrue(i + ": " + row(list, i).getHit(), row(list, i).getHit().endsWith(", page " + (i / 4 + 1)));
        }
    }
}
