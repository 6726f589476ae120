/*
 * Tests DemoActivity, whose single "Demo" tab lists 25 entries where a tap opens a YouTube video,
 * and DemoDetailActivity, which shows only its layout. open() builds the activity, runs the main
 * looper, checks the tab label and returns the list that both list tests use. The second test
 * registers a browser for one watch-page URL and turns on activity checking, so only an intent
 * something resolves can start.
 */
package com.brilevia.animetv.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brilevia.animetv.Host;
import com.brilevia.animetv.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static ListView open() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // Lets the fragment's posted work build the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Demo", ((TabLayout) demo.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        return demo.findViewById(R.id.recyler_article);
    }

    @Test
    public void theDemoTabListsTheVideosAndATapOpensYoutube() {
        ListView list = open();
        assertEquals(25, list.getAdapter().getCount());
        assertTrue(Host.texts(list).contains("chú mèo trong ngôi nhà"));

        shadowOf(list).performItemClick(7);
        Intent youtube = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        // The tap asks for the YouTube app by a vnd.youtube: URI carrying the video id.
        assertEquals(Uri.parse("vnd.youtube:J3qAB4SZbao"), youtube.getData());

        // The page's view built again keeps its 25 rows.
        FragmentManager manager = ((DemoActivity) list.getContext()).getSupportFragmentManager();
        Fragment page = manager.getFragments().get(0);
        manager.beginTransaction().detach(page).commitNow();
        // Rebuilding the page's view must keep 25 rows, not 50.
        manager.beginTransaction().attach(page).commitNow();
        assertEquals(25, ((ListView) page.getView().findViewById(R.id.recyler_article)).getAdapter().getCount());
    }

    @Test
    public void withoutTheYoutubeAppTheTapOpensTheWebPage() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=Ze2mmhomNsY"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting an intent nothing resolves throws, so the vnd.youtube: intent
        // cannot start here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Position 24 is the last row, whose video is the one on the registered web page.
        shadowOf(open()).performItemClick(24);
        // Only the data URI is compared, so any resolving intent carrying that page passes.
        assertEquals(web.getData(), Host.nextStarted().getData());
    }

    @Test
    public void theDetailScreenShowsItsLayout() {
        DemoDetailActivity detail = Robolectric.buildActivity(DemoDetailActivity.class).setup().get();
        // The whole content view holds exactly one text, "Demo".
        assertEquals("[Demo]", Host.texts(detail.findViewById(android.R.id.content)).toString());
    }
}
