/*
 * Tests the Library tab of the main screen. It shows a Favorite page read from DatabaseHelper and
 * a Genres grid, each opening its own screen on a tap. The tab helper clicks a bottom-bar item and
 * idles the looper once. The rows helper polls until a RecyclerView's children give exactly the
 * asked-for number of texts. pullToRefresh fakes a finger drag on the swipe layout and finishes
 * the spinner animation by hand, so the refresh can be checked. The last test switches bottom tabs
 * twice to check that each tab keeps its pages to itself.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private MainAnime main;

    @Before
    public void setUp() {
        // Constants and the database singleton are reset before the activity starts, so favorites
        // from another test don't appear.
        Host.prepare();
        main = Host.openMain(new Intent());
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        // A condition of true runs one idle pass, enough for the tab's fragment transaction to
        // commit.
        Host.waitFor("the tab", () -> true);
    }

    /** The grid or list with that id once it shows the given number of rows, and their texts. */
    private List<String> rows(int id, int count) {
        List<String> texts = new ArrayList<>();
        Host.waitFor(count + " rows", () -> {
            RecyclerView list = main.findViewById(id);
            // The texts are cleared on each poll so partial reads don't add up. The exact match
            // means an extra row makes the wait time out.
            texts.clear();
            // The list is null or hidden until its fragment is attached, and then the poll sees
            // zero texts.
            for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
                texts.addAll(Host.texts(list.getChildAt(i)));
            }
            return texts.size() == count;
        });
        return texts;
    }

    /**
     * Pulls the list down as a finger would. Robolectric runs the spinner's animation but not the
     * View.onAnimationEnd call the framework makes at its end, on which the layout notifies its
     * listener; the test makes that call.
     */
    private void pullToRefresh(ViewGroup swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The finger moves 30 px at a time from y 30 to 900, which is 30 moves, so the pull is
        // long and steady before the release.
        for (int y = 30; y <= 900; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // One second of looper time lets the spinner's animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is not public on View, so it is reached by reflection with setAccessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(1));
        // Three seconds let the refresh listener's reload reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void libraryListsFavoritesAndGenresAndTheirTapsOpenTheirScreens() {
        DatabaseHelper.getIntance(main).insertFavorite(main, "Iron Garden", Host.SITE + "/videos/iron-garden-episode-13");
        // The row is checked in the database first, so a failure below points at the UI rather
        // than the insert.
        assertEquals(1, DatabaseHelper.getIntance(main).countFavoriteUrl(Host.SITE + "/videos/iron-garden-episode-13"));
        assertEquals("Iron Garden", DatabaseHelper.getIntance(main).getFavorites().get(0).title);
        tab(R.id.tab_library);
        // The top tabs are read as their label texts.
        assertEquals(Arrays.asList("Favorite", "Genres"), Host.texts(main.findViewById(R.id.viewpagertab)));
        assertEquals(Arrays.asList("Iron Garden"), rows(R.id.recyler_favorite, 1));
        ((RecyclerView) main.findViewById(R.id.recyler_favorite)).getChildAt(0).performClick();
        Intent detail = Host.nextStarted();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Host.SITE + "/videos/iron-garden-episode-13", detail.getStringExtra("url_article"));
        assertEquals("Iron Garden", detail.getStringExtra("article_title"));

        ((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).select();
        // The wait for all five genres must come before clicking child 2, or that child may not
        // exist yet.
        rows(R.id.recyler_category, 5);
        ((RecyclerView) main.findViewById(R.id.recyler_category)).getChildAt(2).performClick();
        Intent list = Host.nextStarted();
        assertEquals(ListArticleActivity.class.getName(), list.getComponent().getClassName());
        // Child 2 is Comedy, the third of the five genres. Its URL asks for page 1 of the genre.
        assertEquals("Comedy", list.getStringExtra(Const.CATEGORY_TITLE));
        assertEquals(Host.SITE + "/genre/comedy?page=1", list.getStringExtra(Const.URL_CATEGORY));
    }

    @Test
    public void genresLeaveOutAdultOnesInATwoColumnGrid() {
        tab(R.id.tab_library);
        ((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).select();
        // The site also lists Ecchi.
        assertEquals(Arrays.asList("Action", "Adventure", "Comedy", "Drama", "Fantasy"), rows(R.id.recyler_category, 5));
        RecyclerView grid = main.findViewById(R.id.recyler_category);
        // The grid's span count of 2 is the two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void anUnreadableStoreShowsTheEmptyTextAndPullToRefreshShowsAFavoriteAddedMeanwhile() throws Exception {
        // The favorite store is filled with text that is not valid JSON.
        new ReadAndWriteData(main).writeData("[not json");
        tab(R.id.tab_library);
        // After the Library opens, the store reads back as an empty string.
        assertEquals("", new ReadAndWriteData(main).readData());
        assertEquals("No favorites yet", ((TextView) main.findViewById(R.id.tv_empty)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyler_favorite)).getAdapter().getItemCount());

        // This favorite is added after the page has loaded, so only the refresh below can show it.
        DatabaseHelper.getIntance(main).insertFavorite(main, "Paper Wolves", Host.SITE + "/videos/paper-wolves-episode-10");
        pullToRefresh(main.findViewById(R.id.swipeContainer));
        assertEquals(Arrays.asList("Paper Wolves"), rows(R.id.recyler_favorite, 1));
        assertTrue(!main.findViewById(R.id.tv_empty).isShown());
        // The spinner must have stopped once the refresh is done.
        assertTrue(!((SwipeRefreshLayout) main.findViewById(R.id.swipeContainer)).isRefreshing());
    }

    @Test
    public void homeAndLibraryKeepTheirOwnPagesWhenTheTabsAreSwitched() {
        // Two rounds check that each tab still works after being left and shown again.
        for (int round = 0; round < 2; round++) {
            Host.waitFor("Home's first list", () -> {
                ListView list = main.findViewById(R.id.recyler_article);
                return list != null && list.isShown() && list.getChildCount() > 0
                        && Host.texts(list.getChildAt(0)).get(0).equals("Star Harbor Patrol");
            });
            tab(R.id.tab_library);
            // Home's list is gone from the view tree while the Library shows.
            assertEquals(null, main.findViewById(R.id.recyler_article));
            View empty = main.findViewById(R.id.tv_empty);
            assertTrue("the Favorite page shows", empty != null && empty.isShown());
            ((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).select();
            rows(R.id.recyler_category, 5);

            tab(R.id.tab_home);
            assertEquals(null, main.findViewById(R.id.recyler_favorite));
            // The Library's pages went with it.
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                assertTrue(!(page instanceof FavoriteFragment || page instanceof GenresFragment));
            }
        }
    }
}
