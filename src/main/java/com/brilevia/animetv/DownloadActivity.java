/*
 * Fetches one web page, takes a summary block and up to four download links from it, and shows
 * each found link as a button that opens it in another app. The fetch is started only from the
 * interstitial ad's callbacks: when the ad loads it is shown and the fetch begins, and when it
 * fails the fetch begins anyway. The background thread writes doc, the main thread parses it and
 * fills the link and text fields that the button handlers read. The loading overlay stays up until
 * parsing ends.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DownloadActivity extends AppCompatActivity {

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.layoutProgressBar)
    RelativeLayout loading;

    @BindView(R.id.btnDown1)
    TextView btnDown1;
    @BindView(R.id.btnDown2)
    TextView btnDown2;

    @BindView(R.id.btnDown3)
    TextView btnDown3;

    @BindView(R.id.btnDown4)
    TextView btnDown4;

    /**
     * Written by the background task and read in onPostExecute; stays null if the request failed.
     */
    Document doc;
    /**
     * Page address from the launching intent under Const.KEY_SEND_URL; null if the extra is
     * missing.
     */
    public String urlRoot = "";
    /**
     * Slot n holds the href of the nth anchor in the first mirror_link element, or stays empty
     * when that anchor is missing.
     */
    String linkDown1 = "", linkDown2 = "", linkDown3 = "", linkDown4 = "";
    /**
     * Anchor texts for the same slots; a non-empty text is what makes a button visible.
     */
    String textDown1 = "", textDown2 = "", textDown3 = "", textDown4 = "";
    boolean isActivityPaused = false;
    private InterstitialAd interstitialAd;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        loading.setVisibility(View.VISIBLE);

        try {
            String readData = new ReadAndWriteData(this).readData();
            if (readData != null) {
                readData.isEmpty();
            }
        } catch (Exception e) {
        }
        if (getIntent() != null) {
            urlRoot = getIntent().getStringExtra(Const.KEY_SEND_URL);
        }
        // Each handler reads its link field when tapped, not when registered, so it sees the value
        // the parser sets later.
        btnDown1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(linkDown1);
            }
        });
        btnDown2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(linkDown2);
            }
        });
        btnDown3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(linkDown3);
            }
        });
        btnDown4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(linkDown4);
            }
        });


        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                // On ad failure the page is still fetched, so the download links do not depend on
                // the ad.
                new viewAllHtml().execute();
            }

            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                new viewAllHtml().execute();
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        // Nothing else starts viewAllHtml, so the page loads only after one of the two callbacks
        // above fires.
        this.interstitialAd.loadAd();

    }

    @Override
    protected void onPause() {
        isActivityPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isActivityPaused = false;

        super.onResume();
    }

    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        public viewAllHtml() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Network access runs here, off the main thread; an IOException is printed and
                // leaves doc unchanged.
                doc = Jsoup.connect(urlRoot).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //có doc html
            if (doc != null) {
                try {
                    // Every element with class sumer is turned back into HTML text and rendered as
                    // styled text.
                    tv1.setText(Html.fromHtml(doc.getElementsByClass("sumer").toString()));
                } catch (Exception e) {
                }
                try {
                    // Only the first mirror_link element is used; if there is none, link is null,
                    // every lookup below throws and is swallowed, and all slots stay empty.
                    Element link = doc.getElementsByClass("mirror_link").first();
                    try {
                        // The first three anchors each have their own try, so a page with two
                        // anchors still fills slots one and two; the fourth relies on the outer
                        // catch.
                        linkDown1 = link.getElementsByTag("a").get(0).attr("href");
                        textDown1 = link.getElementsByTag("a").get(0).text();
                    } catch (Exception e) {

                    }
                    try {
                        linkDown2 = link.getElementsByTag("a").get(1).attr("href");
                        textDown2 = link.getElementsByTag("a").get(1).text();
                    } catch (Exception e) {

                    }
                    try {
                        linkDown3 = link.getElementsByTag("a").get(2).attr("href");
                        textDown3 = link.getElementsByTag("a").get(2).text();
                    } catch (Exception e) {

                    }

                    linkDown4 = link.getElementsByTag("a").get(3).attr("href");
                    textDown4 = link.getElementsByTag("a").get(3).text();
                } catch (Exception e) {
                }
            }
            if (!textDown1.isEmpty()) {
                btnDown1.setText(textDown1);
                btnDown1.setVisibility(View.VISIBLE);
            }
            if (!textDown2.isEmpty()) {
                btnDown2.setText(textDown2);
                btnDown2.setVisibility(View.VISIBLE);
            }
            if (!textDown3.isEmpty()) {
                btnDown3.setText(textDown3);
                btnDown3.setVisibility(View.VISIBLE);
            }
            if (!textDown4.isEmpty()) {
                btnDown4.setText(textDown4);
                btnDown4.setVisibility(View.VISIBLE);
            }


            // Hidden in every case, whether or not any link was found.
            loading.setVisibility(View.GONE);

        }
    }


    /**
     * Hands the link to the system as a view intent, so whichever installed app handles that URI
     * opens it.
     */
    void downloadVideo(String linkDown) {
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(linkDown));
        startActivity(download);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
