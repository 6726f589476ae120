/*
 * Robolectric tests for ArticleAdapter, run inside a ChapterActivity opened on its "empty" fixture
 * and using that activity's RecyclerView. One test checks row texts and that taps on a title or
 * thumbnail start DetailArticleActivity with the row's url and title; it also checks the order of
 * the recents table. The other test checks the null loading row and how often the load-more
 * listener fires.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleAdapterTest {
    private ChapterActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.prepare();
        activity = ChapterActivityTest.openChapter("empty");
        list = activity.findViewById(R.id.recyler_chapter);
    }

    /**
     * Every field is set so the row shows all of its texts; only title and url differ between
     * rows.
     */
    private static Article article(String title, String url) {
        Article article = new Article();
        article.setTitle(title);
        article.setUrl(url);
        article.setChapter("Episode 3");
        article.setHit("4200");
        article.setDecription("Teen coders");
        article.setThumnail(Host.SITE + "/img/neon-hackers.png");
        return article;
    }

    private void layOut() {
        // Idling the main looper runs the posted layout pass, so rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> recents() {
        List<String> out = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getIntance(activity).getReadableDatabase()
                .rawQuery("SELECT title, url FROM recents ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        return out;
    }

    @Test
    public void showsArticlesAndATapOpensTheDetailAndRecordsIt() {
        String neon = Host.SITE + "/videos/neon-hackers-episode-8";
        String iron = Host.SITE + "/videos/iron-garden-episode-13";
        list.setAdapter(new ArticleAdapter(activity, new ArrayList<>(Arrays.asList(
                article("Neon Hackers", neon), article("Iron Garden", iron)))));
        layOut();

        View row = list.getChildAt(0);
        // The description is shown with " ..." appended.
        assertEquals(Arrays.asList("Neon Hackers", "Episode 3", "4200", "Teen coders ..."), Host.texts(row));
        row.findViewById(R.id.tv_title).performClick();
        Intent detail = Host.nextStarted();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(neon, detail.getStringExtra(Const.URL_ARTICLE));
        assertEquals("Neon Hackers", detail.getStringExtra(Const.ARTICLE_TITLE));

        // Taps go neon, iron, neon; the recents check below expects neon once, and first.
        list.getChildAt(1).findViewById(R.id.img_thumbnail).performClick();
        assertEquals(iron, Host.nextStarted().getStringExtra(Const.URL_ARTICLE));
        row.findViewById(R.id.img_thumbnail).performClick();
        assertEquals(neon, Host.nextStarted().getStringExtra(Const.URL_ARTICLE));
        // One row per url, the latest tap first.
        assertEquals(Arrays.asList("Neon Hackers|" + neon, "Iron Garden|" + iron), recents());
    }

    @Test
    public void aNullItemIsALoadingRowAndTheLastRowAsksForMoreOnce() {
        ArrayList<Article> items = new ArrayList<>(Arrays.asList(
                article("Neon Hackers", Host.SITE + "/videos/neon-hackers-episode-8"), null));
        ArticleAdapter adapter = new ArticleAdapter(activity, items);
        int[] asked = new int[1];
        adapter.setLoadMoreListener(() -> asked[0]++);
        list.setAdapter(adapter);
        layOut();

        assertEquals(2, list.getChildCount());
        // The null item renders as a ProgressBar loading row, and binding the last row asks for
        // more once.
        assertTrue(list.getChildAt(1) instanceof ProgressBar);
        assertEquals(1, asked[0]);

        // A plain refresh with nothing new must not ask again, so asked stays 1.
        adapter.notifyDataSetChanged();
        layOut();
        assertEquals(1, asked[0]);

        items.add(1, article("Iron Garden", Host.SITE + "/videos/iron-garden-episode-13"));
        // With Iron Garden inserted before the null, the last row is bound anew and asks a second
        // time: 3 rows, asked 2.
        adapter.notifyDataChanged();
        layOut();
        assertEquals(3, list.getChildCount());
        assertEquals(2, asked[0]);

        // Once more data is marked unavailable, refreshing leaves asked at 2.
        adapter.setMoreDataAvailable(false);
        adapter.notifyDataChanged();
        layOut();
        assertEquals(2, asked[0]);
    }
}
