/*
 * Tests the Home page's tabbed article lists against the site at Host.SITE. Each test opens a
 * fresh main screen, then polls the main looper until the shown ListView has rows. The tests check
 * the first page of each tab, paging by ten rows up to 80, retrying a page that failed, and the
 * recents table that taps write. The shownList and tap helpers wait on the looper through
 * Host.waitFor. The recents helper reads the SQLite table directly, so tests can check what a tap
 * stored.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    private MainAnime main;

    @Before
    public void setUp() {
        // Host.prepare must run before openMain, because it sets the Const values the activity
        // reads and clears the DatabaseHelper singleton so one test's recents don't show up in the
        // next.
        Host.prepare();
        main = Host.openMain(new Intent());
    }

    /** The list of the Home page shown now, once it holds at least the given number of rows. */
    private ListView shownList(int rows) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // This is a one-slot array because a lambda can only capture effectively final locals, and
        // the poll below has to hand back the list it found.
        ListView[] list = new ListView[1];
        Host.waitFor(rows + " rows", () -> {
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pager.getAdapter();
            // The page and its view are looked up again on every poll, because the fragment's view
            // may not exist until the looper has run.
            list[0] = adapter.getPage(pager.getCurrentItem()).getView().findViewById(R.id.recyler_article);
            // Both checks are needed. The adapter can already hold the rows before layout has made
            // any child views, and callers read getChildAt(0).
            return list[0].getAdapter().getCount() >= rows && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** The recents table's rows, newest first, as "title|url" (Recent has no getters). */
    private static List<String> recents(android.content.Context context) {
        List<String> rows = new java.util.ArrayList<>();
        // Try-with-resources closes the cursor even if a read throws.
        try (android.database.Cursor c = DatabaseHelper.getIntance(context).getReadableDatabase()
                .rawQuery("SELECT title, url FROM recents ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                // Columns 0 and 1 follow the SELECT order, title then url, so the strings match
                // the "title|url" form the tests build.
                rows.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        return rows;
    }

    private Article row(ListView list, int position) {
        // The cast holds because the Home adapter's items are Article objects.
        return (Article) list.getAdapter().getItem(position);
    }

    private void tap(ListView list, int position) {
        list.setSelection(position);
        Host.waitFor("the row", () -> list.getFirstVisiblePosition() <= position
                && position <= list.getLastVisiblePosition());
        // getChildAt takes an index among visible children, not an adapter position. For example,
        // position 12 with first visible 8 gives child 4.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void eachTabListsItsFirstPageAndATapOpensTheDetailAndRecordsIt() {
        ListView list = shownList(10);
        assertEquals(10, list.getAdapter().getCount());
        List<String> first = Host.texts(list.getChildAt(0));
        assertEquals("Star Harbor Patrol", first.get(0));
        assertTrue(first.get(1), first.get(1).matches("Updated time: \\d{4}-\\d\\d-\\d\\d"));

        tap(list, 0);
        Intent detail = Host.nextStarted();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(list, 0).getUrl(), detail.getStringExtra("url_article"));
        assertTrue(row(list, 0).getUrl().startsWith(Host.SITE + "/videos/star-harbor-patrol-episode-"));
        assertEquals("Star Harbor Patrol", detail.getStringExtra("article_title"));
        assertEquals(Host.SITE + "/img/star-harbor-patrol.png", detail.getStringExtra("IMAGE_URL"));
        // The list holds exactly one entry after a single tap.
        assertEquals(Arrays.asList("Star Harbor Patrol|" + row(list, 0).getUrl()), recents(main));

        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        List<String> firsts = Arrays.asList("Paper Wolves", "Moonlight Bakery", "Summer Tide Academy",
                "River of Stars", "Clockwork Sky", "Iron Garden");
        // Tab 0 was checked above. Tabs 1 to 6 map to firsts index tab-1.
        for (int tab = 1; tab <= 6; tab++) {
            tabs.getTabAt(tab).performClick();
            assertEquals(tab, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
            // shownList runs again so it finds the ListView on the page that just became current.
            assertEquals(firsts.get(tab - 1), row(shownList(1), 0).getTitle());
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUpToPageEight() throws Exception {
        ListView list = shownList(10);
        // Each pass scrolls to the last row, which asks for the next page of ten. Counts 20
        // through 80 mean pages 2 through 8.
        for (int rows = 20; rows <= 80; rows += 10) {
            list.setSelection(list.getAdapter().getCount() - 1);
            shownList(rows);
            assertEquals(rows, list.getAdapter().getCount());
        }
        // Page 9 exists on the site (it starts with summer-tide-academy-episode-12) but is not asked for.
        for (int i = 0; i < 3; i++) {
            // Three more scrolls past the end, each with a pause so any background request can
            // finish. A condition of true just idles the looper once.
            list.setSelection(list.getAdapter().getCount() - 1);
            Thread.sleep(500);
            Host.waitFor("the scroll", () -> true);
        }
        assertEquals(80, list.getAdapter().getCount());
        // None of the 80 rows may come from page 9, whose first episode URL ends this way.
        for (int i = 0; i < 80; i++) {
            assertTrue(!row(list, i).getUrl().endsWith("/summer-tide-academy-episode-12"));
        }
    }

    @Test
    public void aPageThatFailsAddsNothingAndIsAskedForAgain() throws Exception {
        ListView list = shownList(10);
        // An address on loopback port 1 makes the next page request fail.
        Const.KEY_ROOT_URL_DOMAIN = "http://127.0.0.1:1";
        // Row 9 is the last of the first ten, so selecting it asks for page 2.
        list.setSelection(9);
        Thread.sleep(500);
        Host.waitFor("the failed page", () -> true);
        assertEquals(10, list.getAdapter().getCount());

        Const.KEY_ROOT_URL_DOMAIN = Host.SITE;
        // The selection repeats on every poll, because the failed page only loads again when the
        // end is reached again.
        Host.waitFor("page 2", () -> {
            list.setSelection(9);
            return list.getAdapter().getCount() >= 20;
        });
        // Page 2 is fetched directly, and its first link's href is taken. Row 10, the first row of
        // page 2, must equal Host.SITE plus that href.
        String page2 = Jsoup.connect(Host.SITE + Const.KEY_ROOT_URL_SUB + 2).get().select("a").first().attr("href");
        assertEquals(Host.SITE + page2, row(list, 10).getUrl());
    }

    @Test
    public void recentsKeepOneRowPerShowWithTheLatestTapFirst() {
        ListView list = shownList(10);
        // Taps go to rows 0, 1, then 0 again. With newest first, the expected table is row 0 then
        // row 1: the repeat tap moves row 0 to the top rather than adding a third entry.
        tap(list, 0);
        tap(list, 1);
        tap(list, 0);
        assertEquals(Arrays.asList(row(list, 0).getTitle() + "|" + row(list, 0).getUrl(),
                row(list, 1).getTitle() + "|" + row(list, 1).getUrl()), recents(main));
    }
}
