/*
 * Robolectric tests for MainView, which lists the device's videos in a grid after storage
 * permission, plays a tapped file in PlayVideoActivity, and plays http URLs typed on its streaming
 * tab or passed in a "link" extra. The nested MediaStoreProvider answers the app's MediaStore
 * queries from a static list that video() fills and setUp empties before each test. Videos and
 * permission grants must be in place before the list loads, which happens during open() or,
 * without a grant, in answer(). Started activities are read back through Host.nextStarted() and
 * checked by component, extras and the player's video path.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
    /**
     * Compared character for character with the latest toast, both when every request is denied
     * and when only the second result is denied.
     */
    private static final String REFUSED = "The app was not allowed to read or write to your storage. Hence, it cannot "
            + "function properly. Please consider granting it this permission";

    /** The device's MediaStore: one row per video file a test made, with the projected columns. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric, not the test, creates the provider instance; list order
         * gives the row order and the row ids.
         */
        static final List<File> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, so each row carries exactly the columns the
            // app asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A query on any other URI gets an empty cursor with the same columns rather than an
            // error.
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            for (int i = 0; i < videos.size(); i++) {
                File file = videos.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids count from one by list position: the first video made gets 1, the
                        // second 2.
                        case MediaStore.Video.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                        // The bucket is the parent directory's name, which for every test video is
                        // the temporary folder.
                        case MediaStore.Video.Media.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                        // Every other projected column gets the absolute path, which is the path
                        // the player is later checked against.
                        default: row[c] = file.getAbsolutePath();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write methods below change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A fresh directory per test, deleted afterwards, so files made in one test never show up in
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.prepare();
        // Emptied before registering, so rows from an earlier test in the same process cannot
        // reach this one.
        MediaStoreProvider.videos.clear();
        // "media" is MediaStore's authority, so the app's EXTERNAL_CONTENT_URI queries are routed
        // to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Makes a real file in the temporary folder and adds it as the next MediaStore row; call order
     * sets row order.
     */
    private File video(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        }
        MediaStoreProvider.videos.add(file);
        return file;
    }

    private MainView open(Intent intent) {
        MainView main = Robolectric.buildActivity(MainView.class, intent).setup().get();
        // Runs work posted to the main thread during startup so the list and any started intents
        // exist before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Every activity intent started so far, the latest first; none is left pending. */
    private static List<Intent> drainStarted() {
        List<Intent> started = new ArrayList<>();
        // Stops at the first null, so afterwards nextStarted() returns null until something new is
        // started.
        for (Intent next; (next = Host.nextStarted()) != null; ) {
            started.add(next);
        }
        return started;
    }

    private static RecyclerView grid(MainView main) {
        return main.findViewById(R.id.recycler_view1);
    }

    /** Answers the fragment's permission request as the system does, through the activity. */
    private static void answer(MainView main, int... results) {
        // Fails with a null request if the activity has not asked for permissions yet.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Results pair with requestedPermissions by position; the tests treat the first as read
        // and the second as write.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Read access is granted before opening, so no permission request is needed and the list loads
     * at startup.
     */
    @Test
    public void localVideosAreListedAndATapPlaysOne() throws Exception {
        File clip = video("holiday.mp4");
        video("concert.mp4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainView main = open(new Intent());
        // Opening with an empty intent starts no other activity.
        assertTrue(drainStarted().isEmpty());

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The trailing space is part of the expected tab label.
        assertEquals("Video Local Storage ", tabs.getTabAt(0).getText().toString());
        assertEquals("Streaming Video", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = grid(main);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // One row per video the provider returned.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tvEmty).getVisibility());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // holiday.mp4 was made first, so the provider hands it back as the first row.
        assertTrue(Host.texts(first).contains("holiday.mp4"));

        first.performClick();
        Intent play = Host.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Host.launch builds the player from the intent the click started.
        PlayVideoActivity player = Host.launch(play);
        assertEquals("holiday.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // The path is the absolute path the provider put in its unnamed columns.
        assertEquals(clip.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        // The page's view built again lists the videos once.
        main.getSupportFragmentManager().beginTransaction().detach(main.blankFragment).commitNow();
        // Attaching again rebuilds the page's view; a load that appended to the old rows would
        // give 4 here instead of 2.
        main.getSupportFragmentManager().beginTransaction().attach(main.blankFragment).commitNow();
        assertEquals(2, grid(main).getAdapter().getItemCount());
    }

    /**
     * Without a grant the adapter stays unset until the request is answered, whichever way it
     * goes.
     */
    @Test
    public void theListWaitsForTheSystemsAnswerToThePermissionRequest() throws Exception {
        video("a.mp4");
        video("b.mp4");

        MainView refused = open(new Intent());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(grid(refused).getAdapter());
        answer(refused, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // A denial leaves the grid without an adapter and the empty text visible.
        assertNull(grid(refused).getAdapter());
        assertTrue(refused.findViewById(R.id.tvEmty).isShown());

        // Both granted: the list loads once, not once per grant.
        ShadowToast.reset();
        // With toasts reset just above, the null check at the end proves this activity showed no
        // toast.
        MainView granted = open(new Intent());
        answer(granted, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, grid(granted).getAdapter().getItemCount());
        assertFalse(granted.findViewById(R.id.tvEmty).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Read granted, write refused: the list loads and the refusal still shows.
        MainView mixed = open(new Intent());
        // Read granted is enough for the list; the denied second permission still triggers the
        // refusal toast.
        answer(mixed, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(2, grid(mixed).getAdapter().getItemCount());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    /**
     * With permission but no videos the adapter exists with zero rows and the empty text stays
     * shown.
     */
    @Test
    public void withNoVideosTheEmptyTextStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainView main = open(new Intent());
        assertEquals(0, grid(main).getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.tvEmty).isShown());
    }

    @Test
    public void theStreamingTabPlaysOnlyAnHttpUrl() {
        MainView main = open(new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling after switching to page 1 lets the streaming page's views be built before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything started while opening so the checks below see only the button's intents.
        drainStarted();
        EditText url = main.findViewById(R.id.edtUrl);

        // Text without an http scheme is rejected with a toast and starts nothing.
        url.setText("www.example.com/clip.mp4");
        main.findViewById(R.id.btnOpen).performClick();
        assertEquals("Enter the wrong url format", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        url.setText("http://127.0.0.1:18090/files/neon-hackers-1.mp4");
        main.findViewById(R.id.btnOpen).performClick();
        PlayVideoActivity player = Host.launch(Host.nextStarted());
        // A URL gets this fixed title instead of a file name.
        assertEquals("Play Video From Url", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:18090/files/neon-hackers-1.mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    /**
     * A "link" extra starting with http starts the player and finishes MainView; any other value
     * leaves it open.
     */
    @Test
    public void anHttpLinkExtraGoesStraightToThePlayer() {
        String link = "http://127.0.0.1:18090/files/iron-garden-2.mp4";
        MainView forwarded = open(new Intent().putExtra("link", link));
        List<Intent> started = drainStarted();
        // The last intent drained is the one checked to be the player.
        Intent play = started.get(started.size() - 1);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(link, play.getStringExtra("video"));
        assertTrue(forwarded.isFinishing());
        PlayVideoActivity player = Host.launch(play);
        assertEquals(link, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        MainView stays = open(new Intent().putExtra("link", "iron-garden-2.mp4"));
        assertFalse(stays.isFinishing());
        for (Intent next : drainStarted()) {
            // Intents without a component are allowed; only a start of PlayVideoActivity would
            // fail the test.
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(PlayVideoActivity.class.getName()));
        }
    }
}
