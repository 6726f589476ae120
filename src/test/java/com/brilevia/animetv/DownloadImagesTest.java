/*
 * Calls DownloadImages.Download with a chapter url and checks the files it writes into a Downloads
 * folder on external storage. Before each call, the tests grant or deny the write permission
 * through the application shadow. They then poll the folder, because saving finishes after
 * Download returns.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadImagesTest {
    private Application app;
    private File downloads;

    @Before
    public void setUp() {
        app = Host.prepare();
        downloads = new File(Environment.getExternalStorageDirectory(), "Downloads");
        // mkdirs returns false when the folder already exists, so this also requires each test to
        // start without it.
        assertTrue(downloads.mkdirs());
    }

    private String[] saved() {
        // File.list returns names in no defined order, so they are sorted before being compared.
        String[] names = downloads.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void savesEveryImageOfTheChapterPageIntoDownloads() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each of the three images is fetched again from the site and compared byte for byte with
        // the saved file.
        new DownloadImages().Download(app, Host.SITE + "/chapter/neon-hackers");
        for (int i = 1; i <= 3; i++) {
            String name = "neon-hackers-p" + i + ".png";
            byte[] served;
            try (InputStream in = new URL(Host.SITE + "/img/" + name).openStream()) {
                served = in.readAllBytes();
            }
            File file = new File(downloads, name);
            // Waits until the file length matches, so a file still being written is not read.
            Host.waitFor(name + " saved", () -> file.length() == served.length);
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        }
        assertEquals(3, saved().length);
    }

    @Test
    public void savesNothingForAnEmptyPageOrWhenWritingIsNotGranted() {
        // The downloads run one after another, so once the last one has saved its images the two
        // before it have finished too.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImages().Download(app, Host.SITE + "/chapter/empty");
        // Writing is denied only for the iron-garden download, between the other two.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImages().Download(app, Host.SITE + "/chapter/iron-garden");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImages().Download(app, Host.SITE + "/chapter/paper-wolves");
        // Three files means paper-wolves has saved. The exact list then shows that neither the
        // empty page nor the denied download wrote anything.
        Host.waitFor("the last download", () -> saved().length >= 3);

        assertEquals(Arrays.asList("paper-wolves-p1.png", "paper-wolves-p2.png", "paper-wolves-p3.png"),
                Arrays.asList(saved()));
    }
}
