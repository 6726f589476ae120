package com.brilevia.animetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs the app in Robolectric as a phone would, from the launcher to the Home tab's
 * first list, prints the screen's texts and writes target/start.png. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = Host.prepare();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Host.launch(launcher);
        System.out.println("Launched " + start.getLocalClassName() + ", reading the remote config");
        // A one-element array lets the lambda hand the started intent back out.
        Intent[] next = new Intent[1];
        Host.waitFor("the launcher to move on", () -> (next[0] = Host.nextStarted()) != null);
        Activity main = Host.openMain(next[0]);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Opened " + main.getLocalClassName() + " and typed the captcha code; dialog showing: "
                + captcha.isShowing());

        View screen = main.getWindow().getDecorView();
        // Passes once the list has at least one row, meaning the first page was parsed.
        Host.waitFor("the Home tab's first list", () -> {
            ListView list = screen.findViewById(R.id.recyler_article);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        Thread.sleep(1500);
        Host.waitFor("the screen to settle", () -> true);
        System.out.println("Screen texts:");
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
        // The bitmap matches the decor view's size; a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }
}
