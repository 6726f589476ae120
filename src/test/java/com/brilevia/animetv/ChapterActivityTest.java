/*
 * Opens the chapter screen with a chapter url and title, then checks the image list it builds from
 * the served page. A normal page gives three rows, an empty page gives none, and an image with no
 * source gives a row with no drawable. openChapter is the shared entry point and returns only
 * after the loading bar is GONE, which the tests take as the page having been read. Being static,
 * it can also be called from other classes in this package.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** Starts the screen the way its code expects and waits for the chapter page to be read. */
    static ChapterActivity openChapter(String slug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra(Const.URL_CHAPTER, Host.SITE + "/chapter/" + slug)
                .putExtra(Const.CHAPTER_TITLE, "Chapter " + slug);
        ChapterActivity chapter = Host.launch(intent);
        View loading = chapter.findViewById(R.id.prgLoading);
        // The loading bar turning GONE is the only signal waited on, so every later check assumes
        // parsing has ended by then.
        Host.waitFor("the chapter page", () -> loading.getVisibility() == View.GONE);
        return chapter;
    }

    @Test
    public void listsTheChapterImagesAndTheBackArrowCloses() {
        ChapterActivity chapter = openChapter("neon-hackers");
        assertTrue(Host.texts(chapter.getWindow().getDecorView()).contains("Chapter neon-hackers"));
        RecyclerView list = chapter.findViewById(R.id.recyler_chapter);
        // The adapter count is checked before waiting for children, because the count comes from
        // the parsed page while children need a layout pass.
        assertEquals(3, list.getAdapter().getItemCount());
        Host.waitFor("the rows", () -> list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).findViewById(R.id.imv_source).isShown());

        chapter.findViewById(R.id.rl_action_left).performClick();
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void aChapterPageWithNoImagesShowsAnEmptyListAndAnImageWithNoSourceABlankRow() {
        ChapterActivity chapter = openChapter("empty");
        RecyclerView list = chapter.findViewById(R.id.recyler_chapter);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());

        RecyclerView unsourced = openChapter("unsourced").findViewById(R.id.recyler_chapter);
        Host.waitFor("the row", () -> unsourced.getChildCount() == 1);
        // A row whose image has no source still exists, but its ImageView holds no drawable.
        assertEquals(null, ((ImageView) unsourced.getChildAt(0).findViewById(R.id.imv_source)).getDrawable());
    }
}
