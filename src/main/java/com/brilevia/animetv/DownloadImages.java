/*
 * Saves every image matched by div#vungdoc img on a web page into a Downloads folder on external
 * storage. Download checks the storage write permission and only then starts a background task
 * that loads the page with Jsoup and streams each image's bytes to a file named after the last
 * path segment of its URL.
 */
package com.brilevia.animetv;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DownloadImages {
    public void Download(Context context, String url) {
        // Without the permission the call returns without requesting it or reporting anything.
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            new DownloadTaskImages().execute(url);
        }


    }

    private static void getImages(String url, String directory) throws IOException {
        String src = url;
        int pos = url.lastIndexOf("/");
        if (pos == url.length() - 1) {
            src = src.substring(0, pos);
        }

        int pos1 = src.lastIndexOf("/");

        String filename = src.substring(pos1, src.length());
        System.out.println(filename);

        URL imageUrl = new URL(src);
        // try-with-resources closes both streams even when the copy fails, and the exception still
        // reaches the caller.
        try (InputStream in = imageUrl.openStream();
             OutputStream out = new BufferedOutputStream(new FileOutputStream(directory + filename))) {
            int s;
            while ((s = in.read()) != -1) {
                out.write(s);
            }
        }
    }

    private class DownloadTaskImages extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Document doc;
            final String destinationPath = Environment.getExternalStorageDirectory() + "/Downloads/";
            String link = params[0];
            try {

                doc = Jsoup.connect(link).get();
                if (doc != null) {
                    Elements img = doc.select("div#vungdoc img");
                    for (Element el : img) {
                        // absUrl resolves a relative src against the page address and gives an
                        // empty string when none can be formed.
                        String src = el.absUrl("src");
                        System.out.println("Image Found!");
                        System.out.println("src attribute is : " + src);
                        // An IOException for one image leaves the loop, so images after it are not
                        // saved.
                        getImages(src, destinationPath);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
