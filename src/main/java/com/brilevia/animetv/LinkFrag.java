/*
 * Shows one video page: it takes a page URL and title from the launching intent, records them and
 * a launch counter in shared preferences, fetches the page with Jsoup on a background task, and
 * loads the embedded player's iframe URL into a WebView that can go full screen.
 * Const.VALUE_SCREEN and the stored launch count decide whether the fetch starts at once or waits
 * until an interstitial ad loads or fails. The parsed iframe URL also gives a download link for
 * DownloadActivity and a 15-character prefix that InsideWebViewClient uses to filter navigations.
 * A second button passes the page URL to an external player app. Back presses leave full-screen
 * video first, then step back through WebView history, and only then close the activity.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Holds the state shared between initView, the click listeners, the ad callbacks and the
 * viewAllHtml task; all of them run on the main thread except the network fetch.
 */
public class LinkFrag extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate through LinkFrag_ViewBinding, and
     * each one is null until then.
     */
    @BindView(R.id.layoutProgressBar)
    RelativeLayout loading;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.btnDown)
    Button btnDown;
    @BindView(R.id.imgads)
    ImageView imgads;
    @BindView(R.id.textads)
    TextView textads;
    @BindView(R.id.adMobView1)
    RelativeLayout adMobView1;
    @BindView(R.id.btnWatchPlayer)
    Button btnWatchPlayer;
    @BindView(R.id.tvif)
    TextView tvif;

    /**
     * Launch count read before this launch adds one; it is 1 when nothing is stored. Above 15 the
     * first ad is shown before the fetch, and above 10 the second ad is shown on the final back
     * press.
     */
    int iUseApp;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Written by viewAllHtml.doInBackground and read in onPostExecute; it keeps its earlier value,
     * null on the first run, when the fetch throws IOException.
     */
    Document doc;

    public String urlRoot = "";
    String itemMovieName = "";
    String link1 = "";
    /**
     * First 15 characters of the first video link, which shouldOverrideUrlLoading requires in
     * every URL it allows; while it is still empty, every URL contains it, so this check lets all
     * of them through.
     */
    String scontent = "";
    /**
     * Const.LINK_DOWN followed by the id query value of the iframe link; it stays empty until
     * parsing succeeds, so a download tap before that sends an empty string.
     */
    String linkDownlod = "";

    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Shown as soon as it loads, but only when the launch count is above 15 and the mode is not
     * "1"; interstitialAd1 is shown only from onBackPressed.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    boolean isActivityPaused = false;

    //khoi dong vao ham` nay
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_link);
        // Binding has to come before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Gets at most one iframe link per parse, and onPostExecute loads only the entry at index 0.
     */
    public ArrayList<String> arrLink = new ArrayList<>();

    /**
     * Runs once from onCreate: reads the intent, updates the counters, sets up the WebView and its
     * chrome client, wires the tap targets, and finally starts the page fetch either directly or
     * from an ad callback.
     */
    private void initView() {
        loading.setVisibility(View.VISIBLE);

        //update SharedPreferences
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces the empty defaults.
        if (intent != null) {
            urlRoot = getIntent().getStringExtra(Const.KEY_SEND_URL);
            itemMovieName = intent.getStringExtra(Const.ITEMMOVIE_NAME);
        }
        sharedPreferences = getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The episode title is the key and its page URL is the value; commit writes synchronously
        // on the main thread.
        editor.putString(itemMovieName, urlRoot).commit();
        iUseApp = sharedPreferences.getInt(Const.CHECK_USE_APP, 1);
        // Saves the count plus one for the next launch; for example, a stored 16 gives iUseApp 16
        // now and 17 next time.
        editor.putInt(Const.CHECK_USE_APP, iUseApp + 1).commit();

        //video img
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // Hides the progress overlay once the page reports 80 percent instead of waiting for
        // completion; InsideWebViewClient.onPageStarted shows it again for every new page.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 80) {
                    loading.setVisibility(View.GONE);
                }
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Landscape, full screen and screen kept on while the video is full-screen
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // The version check guards the system UI call; low profile dims the status and
                    // navigation bars while the video is full screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // Clears exactly the bits set when entering full screen, so any other window
                    // flags are left as they were.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new InsideWebViewClient());

        // JavaScript, DOM storage, app cache and databases are enabled for the embedded player
        // page; the cache and database paths are folders inside the app's private files directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        // File access is turned off, both directly and from file URLs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // Gives the WebView focus on tap down and up when it does not have it; returning false
        // lets the WebView still handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        btnDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from starting DownloadActivity is swallowed, so a failed launch
                // has no visible effect.
                try {
                    {
                        Intent intent = new Intent(LinkFrag.this, DownloadActivity.class);
                        intent.putExtra(Const.KEY_SEND_URL, linkDownlod);
                        startActivity(intent);
                    }

                } catch (Exception e) {

                }
            }
        });
        // Mode "1" hides the download button; later the player button and its note are hidden too,
        // and the ad listener is skipped.
        if (Const.VALUE_SCREEN.equals("1")) {
            btnDown.setVisibility(View.GONE);
        }

        //hien thi banner application khac duoi man hinh
        try {

            // The bottom banner appears only when Const.IMAAGE2 contains "http"; a tap then opens
            // the store page for Const.PACKAGE2, and the click handler checks the same condition
            // again.
            if (!Const.IMAAGE2.contains("http")) {
                adMobView1.setVisibility(View.GONE);
            } else {
                adMobView1.setVisibility(View.VISIBLE);
                adMobView1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (Const.IMAAGE2.contains("http")) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PACKAGE2)));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                // Picasso fetches the banner image in the background and sets it on imgads when it
                // arrives.
                Picasso.with(this).load(Const.IMAAGE2).into(imgads);
                textads.setText(Const.TEXT2);
            }
        } catch (Exception e) {

        }

        //mo APP PLAYER
        btnWatchPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts player-button taps under KEY_CLICK_DIRECT, starting from 1 when nothing
                // is stored.
                int i = sharedPreferences.getInt(Const.KEY_CLICK_DIRECT, 1);
                editor.putInt(Const.KEY_CLICK_DIRECT, i + 1).commit();

                try {
                    Intent intent = new Intent();
                    // Names SplashActivity in the package Const.PLAYER explicitly; when that app
                    // is not installed, startActivity throws ActivityNotFoundException and the
                    // catch opens its store listing instead.
                    intent.setClassName(Const.PLAYER, Const.PLAYER + ".SplashActivity");
                    if (urlRoot.contains("/videos/")) {
                        String temp = urlRoot.split("/videos/")[1];
                        intent.putExtra("link", Const.KEY_PLAYER_DOMAIN + temp);
                    } else {
                        intent.putExtra("link", urlRoot);
                    }
                    // FLAG_ACTIVITY_NEW_TASK starts the player in its own task rather than on top
                    // of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PLAYER)));
                }
            }
        });
        //facebook
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd1 = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        //load size ve` va` hinh ve` link 
        if (Const.VALUE_SCREEN.equals("1")) {
            btnWatchPlayer.setVisibility(View.GONE);
            tvif.setVisibility(View.GONE);
            new viewAllHtml().execute();
        } else {
            // Above 15 launches the fetch waits for the ad: whether the ad loads or fails, the
            // listener starts viewAllHtml, so the video loads once either way. At 15 or below the
            // fetch starts at once.
            if (iUseApp > 15) {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        new viewAllHtml().execute();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Show the ad when it's done loading.
                        interstitialAd.show();
                        new viewAllHtml().execute();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } else {
                new viewAllHtml().execute();
            }
        }
        // Called after the listener is attached so that its callbacks arrive; in mode "1" or at
        // low counts the ad still loads, but nothing in this branch shows it.
        interstitialAd.loadAd();
        interstitialAd1.loadAd();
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the chrome client returns true it has handled the press (for example by leaving
        // full screen) and nothing else happens. Otherwise the press goes back through WebView
        // history, and only at the first page is the activity closed.
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                try {
                    // Replaces the page so its media stops before destroy; after destroy the
                    // WebView is not touched again, because the activity finishes right after.
                    webView.loadUrl("about:blank");
                    webView.destroy();
                    // With more than 10 launches the second ad is shown as the activity closes;
                    // any exception from show is absorbed by the catch.
                    if (iUseApp > 10) {
                        interstitialAd1.show();
                    }

                } catch (Exception e) {

                }
                // Runs even when the try block failed, so back always closes the activity at this
                // point.
                super.onBackPressed();
            }

        }
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the overlay for every page start, including navigations that
            // shouldOverrideUrlLoading lets through.
            loading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL passes only if it contains scontent, is neither of the two listed root URLs,
            // and is on neither of the two listed hosts; passing URLs are loaded by hand.
            if (url.contains(scontent) && !url.equals("https://www.rapidvideo.com/") && !url.equals("https://www.rapidvideo.com") && !url.contains("oload.tv") && !url.contains("openload.co")) {
                view.loadUrl(url);
            }
            // Returning true for every URL means the WebView never navigates on its own, so
            // rejected URLs are simply dropped.
            return true;
        }
    }

    /**
     * Fetches urlRoot off the main thread, then fills the title and loads the video on the main
     * thread; each start creates a new instance because an AsyncTask can run only once.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        public viewAllHtml() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Jsoup.connect(...).get() downloads and parses the whole page; on IOException the
                // trace is printed and doc keeps its earlier value.
                doc = Jsoup.connect(urlRoot).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (doc != null) {
                try {
                    // first() returns null when there is no h1, so text() throws and the catch
                    // leaves the title unchanged.
                    tvName.setText(doc.getElementsByTag("h1").first().text());
                    if (Const.VALUE_SCREEN.equals("1")) {
                        tvName.setText("Cén tóc và bầy thú vui chơi trong khu rừng hoang chúng là những người bạn rất thân hàng ngày vui chơi trong khu rừng đầy bí hiểm");
                    }
                } catch (Exception e) {

                }

                try {
                    //this is for get video
                    Element linkIfoElet = doc.getElementsByClass("play-video").first();
                    Element idinfo = linkIfoElet.getElementsByTag("iframe").first();

                    String tempLink;
                    tempLink = "https:" + idinfo.attr("src");

                    // Added before the id is parsed, so a src with no "id=" still gets loaded even
                    // though linkDownlod stays empty.
                    arrLink.add(tempLink);
                    // Takes the text after the first "id=" up to the next "&"; in the example
                    // above that is abc, appended to Const.LINK_DOWN.
                    linkDownlod = Const.LINK_DOWN + tempLink.split("id=")[1].split("&")[0];
                } catch (Exception e) {
                }

                // Only index 0 does anything, so the loop loads at most the first link; an empty
                // list loads nothing.
                for (int i = 0; i < arrLink.size(); i++) {
                    if (i == 0) {
                        link1 = arrLink.get(0);
                        scontent = link1.substring(0, 15);
                        if (Const.VALUE_SCREEN.equals("1")) {
                            link1 = Const.KEY_ROOT_URL_VIDEO;
                        }

                        if (iUseApp > 30 && !Const.PLAYER.equals("a")) {
                            webView.loadUrl("to: " + link1);
                        } else {
                            webView.loadUrl(link1);
                        }


                    }
                }
            }
        }
    }

}
