/*
 * Shows the detail screen for one title. It reads the article URL, title and image URL from the
 * launching intent. It then loads an HTML page, either from a bundled text file or over the
 * network in a background task, and fills the summary, thumbnail and chapter list from it. The
 * parsed page is kept in the shared document field, so the chapter list is built only after the
 * background task finishes, from onPostExecute. Chapter taps and the first-chapter and resume
 * toggles start LinkFrag, a YouTube intent or an external player; chapter taps and the
 * first-chapter toggle first show an age dialog when the page text contains certain genre words.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity registers itself as the chapter adapter's click listener, so taps on chapter rows
 * arrive in onClick(View, int).
 */
public class DetailArticleActivity extends BaseActivity implements DetailChapterAdapter.ItemClickListener {

    View adContainer;
    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.tv_des)
    TextView tv_des;

    private String url;
    private String title;
    @BindView(R.id.toggle_chapter)
    ToggleButton toggleChapter;
    @BindView(R.id.toggle_firt)
    ToggleButton toggleFirst;
    @BindView(R.id.toggle_summary)
    ToggleButton toggleSummary;

    @BindView(R.id.rcv_chapter)
    RecyclerView rcvChapter;
    @BindView(R.id.img_favorite)
    MaterialFavoriteButton imgFavorite;
    @BindView(R.id.linear_favorite)
    LinearLayout linearFavorite;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_summary)
    TextView tvSummary;

    private ArrayList<DetailChapter> detailChapters = new ArrayList<>();
    private DetailChapterAdapter detailChapterAdapter;
    /**
     * Written by DownloadTask on a background thread and read later by getChapters on the main
     * thread; it stays null when loading throws before a page is parsed.
     */
    Document document = null;
    /**
     * checksex holds the full text of the page's "video-details" element and is searched for genre
     * keywords before a chapter opens. imageUrl starts as the intent extra and may be filled from
     * a chapter image when that extra is absent.
     */
    String checksex,imageUrl;
    /**
     * Indexed directly by chapter position in showDialogYt, so position 0 plays the first entry; a
     * position past the last of the 13 entries falls back to a fixed ID there.
     */
    String[] HackSign ={"SxEkQ7iH_YA","DG9t9NBR-4k","UNuJmQeMwJI","8LHq9rhCIAA","akRfmEK3yak","ld7mboHYnsg","6sHKr-SalFs","DG9t9NBR-4k","RHkZgwl_phzA","8LHq9rhCIAA","akRfmEK3yak","ld7mboHYnsg","6sHKr-SalFs"};

    @BindView(R.id.toggle_resume)
    ToggleButton toggleResume;

    @Override
    protected void createView() {
        // Extras are read only when the intent carries a bundle; otherwise url, title and imageUrl
        // stay null. The title is also saved under the preference key "article_title".
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(Const.URL_ARTICLE);
            title = getIntent().getStringExtra(Const.ARTICLE_TITLE);
            imageUrl= getIntent().getStringExtra(Const.IMAGE_URL);
            SharePreferenceUtils.insertStringData(DetailArticleActivity.this,"article_title", title);
        }
        // checkScreen later reads the direct-player click count through this preferences object.
        sharedPreferences = getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // initRecycleView runs before the download starts, so the toggles and favorite button are
        // wired while the page is still loading; onPostExecute hides mPrgLoading again.
        initRecycleView();
        mPrgLoading.setVisibility(View.VISIBLE);
        new DownloadTask().execute(url);

        try{
            // The promo banner is shown only when the configured image value contains "http".
            // Tapping it opens the store page for Const.PACKAGE1, and exceptions from either the
            // setup or the tap are swallowed.
            if (Const.IMAAGE1.contains("http"))
            {
                adMobView1.setVisibility(View.VISIBLE);
                adMobView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (Const.IMAAGE1.contains("http")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PACKAGE1));
                                startActivity(intent);
                            }
                        } catch (Exception r) {

                        }
                    }
                });

                Picasso.with(DetailArticleActivity.this).load(Const.IMAAGE1).into(imgads);
                textads.setText(Const.TEXT1);
            }else
            {
                adMobView1.setVisibility(View.GONE);
            }
        }catch (Exception l)
        {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets a vertical layout for the chapter list and wires the toggles so that the tapped one is
     * checked and the other three are unchecked. The summary toggle shows tvSummary and hides the
     * list, and the chapter toggle does the reverse.
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvChapter.setLayoutManager(linearLayoutManager);
        /*
        Create ToggleButton for tvSummary
         */
        toggleSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSummary.setChecked(true);
                toggleChapter.setChecked(false);
                toggleResume.setChecked(false);
                toggleFirst.setChecked(false);

                tvSummary.setVisibility(View.VISIBLE);
                rcvChapter.setVisibility(View.GONE);
            }
        });
        /*
        Create ToggleButton for Chapter
         */
        toggleChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChapter.setChecked(true);
                tvSummary.setVisibility(View.GONE);
                toggleResume.setChecked(false);
                toggleFirst.setChecked(false);
                rcvChapter.setVisibility(View.VISIBLE);
                toggleSummary.setChecked(false);
            }
        });
        /*
        Create ToggleButton for FirtChapter
         */
        toggleFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFirst.setChecked(true);
                toggleChapter.setChecked(false);
                toggleResume.setChecked(false);
                toggleSummary.setChecked(false);
                // Opens the last entry of detailChapters, e.g. index 11 when 12 chapters were
                // parsed. Before loading finishes, checksex is null or the list is empty; the
                // resulting exception is swallowed, so the tap does nothing.
                try {
                    if (checksex.contains("Adult") || checksex.contains("Ecchi") || checksex.contains("Smut") || checksex.contains("Yaoi") || checksex.contains("Yuri")) {
                        showOkCancelDialogfirt(DetailArticleActivity.this, "This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older");
                    } else {
                        Intent intent = new Intent(DetailArticleActivity.this, LinkFrag.class);
                        intent.putExtra(Const.KEY_SEND_URL, detailChapters.get(detailChapters.size() - 1).getUrl());
                        intent.putExtra(Const.ITEMMOVIE_NAME_EPISODE, detailChapters.get(detailChapters.size() - 1).getTitle());
                        intent.putExtra(Const.ITEMMOVIE_NAME, title);
                        intent.putExtra(Const.ITEMMOVIE_STATUS, "Movie");
                        startActivity(intent);
                    }
                }catch (Exception q){

                }
            }
        });
        /*
        Create for MaterialFavoriteButton
         */
        {
            // Stored favorites are a JSON array of Favorite objects, and the button is marked when
            // any entry's url equals this article's url. Null or empty data leaves the array
            // empty, and a parse error stops the scan silently.
            try {
                Gson gson = new Gson();
                Favorite favorite;
                JSONArray array = new JSONArray();
                String data = new ReadAndWriteData(this).readData();
                if (data != null && data.isEmpty() == false) {
                    array = new JSONArray(data);
                }
                for (int i = 0; i < array.length(); i++) {
                    favorite = gson.fromJson(array.get(i).toString(), Favorite.class);
                    if (favorite.url.equals(url)) {
                        imgFavorite.setFavorite(true);
                    }
                }
            } catch (Exception e) {
            }
            // The change listener is attached only after the stored state has been applied, so
            // restoring that state does not pass through the insert branch.
            imgFavorite.setColor(MaterialFavoriteButton.STYLE_WHITE);
            imgFavorite.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                @Override
                public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                    // Checking inserts the title and url; unchecking deletes by url alone.
                    if (favorite) {
                        // add to the favorites list
                        DatabaseHelper.getIntance(DetailArticleActivity.this).insertFavorite(DetailArticleActivity.this, title, url);
                    } else {// remove from the favorites list
                        DatabaseHelper.getIntance(DetailArticleActivity.this).deleteFavorite(DetailArticleActivity.this, url);
                    }
                }
            });
        }
    }

    /**
     * Shown before the first chapter opens when the page text matches a genre keyword. The
     * negative button confirms and opens the last chapter in LinkFrag, and the positive "Cancel"
     * button closes this activity with finish(). setCancelable(false) stops back presses and
     * outside taps from dismissing it without a choice.
     */
    public Dialog showOkCancelDialogfirt(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Mature content");
        builder.setMessage(message);
        builder.setNegativeButton("I am 18 years old", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Intent intent = new Intent(DetailArticleActivity.this, LinkFrag.class);
                    intent.putExtra(Const.KEY_SEND_URL, detailChapters.get(detailChapters.size() - 1).getUrl());
                    intent.putExtra(Const.ITEMMOVIE_NAME_EPISODE, detailChapters.get(detailChapters.size() - 1).getTitle());
                    intent.putExtra(Const.ITEMMOVIE_NAME, title);
                    intent.putExtra(Const.ITEMMOVIE_STATUS, "Movie");
                    startActivity(intent);
                }catch (Exception f){

                }
            }
        });

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        builder.setCancelable(false);
        return builder.show();
    }


    /**
     * Resume Tab
     */
    private void checkResume(){
        // The resume link is stored with the article title as its key, and an empty or missing
        // value hides the resume toggle. Because onResume calls this method, a link saved under
        // the title shows the toggle whenever the screen comes back to the foreground.
        SharedPreferences getSaveResume = getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE);
        final String urlResume = getSaveResume.getString(title, "");
        if (urlResume.isEmpty()){
            toggleResume.setVisibility(View.GONE);
        }else {
            toggleResume.setVisibility(View.VISIBLE);
            toggleResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleResume.setChecked(true);
                    toggleChapter.setChecked(false);
                    toggleFirst.setChecked(false);
                    toggleSummary.setChecked(false);
                    try {
                        Intent intent = new Intent(DetailArticleActivity.this, LinkFrag.class);
                        intent.putExtra(Const.KEY_SEND_URL, urlResume);
                        // The article title is passed as the episode name, because only a URL is
                        // stored for resuming.
                        intent.putExtra(Const.ITEMMOVIE_NAME_EPISODE, title);
                        intent.putExtra(Const.ITEMMOVIE_NAME, title);
                        intent.putExtra(Const.ITEMMOVIE_STATUS, "Movie");
                        startActivity(intent);
                    }catch (Exception h){

                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Exceptions from checkResume are swallowed so that super.onResume() still runs.
        try {
            checkResume();
        }catch (Exception b){

        }
        super.onResume();
    }

    /**
     * Loads the page off the main thread and returns a DetailArticle carrying the title, summary
     * and thumbnail link. onPostExecute then pushes it into the views and builds the chapter list
     * from the same document.
     */
    private class DownloadTask extends AsyncTask<String, Void, DetailArticle> {
        private static final String TAG = "DetailTask";

        @Override
        protected DetailArticle doInBackground(String... args) {
            DetailArticle detailArticle = new DetailArticle();
            try {
                // When VALUE_SCREEN is "1", the page comes from bundled text files chosen by
                // title. HackSign.txt is loaded first as the default, then each later matching
                // check replaces it, so the last match in this order wins; a title containing
                // "hack//Roots" ends with hackRoots.txt. The checks are case-sensitive. A null
                // title throws at the first contains call, and the default document remains.
                // Otherwise the page is fetched from args[0], the intent URL.
                if (Const.VALUE_SCREEN.equals("1")){
                    document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"HackSign.txt"));
                    if(title.contains("Hack//Sign")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"HackSign.txt"));
                    }
                    if (title.contains("hack//Roots")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackRoots.txt"));
                    }
                    if (title.contains("hack//Quantum")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackQuantum.txt"));
                    }
                    if (title.contains("hack//Liminality")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackLiminality.txt"));
                    }
                    if (title.contains("hack//G.U. Trilogy")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackG.U.Trilogy.txt"));
                    }
                    if (title.contains("Hack//G.U. Returner")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"HackG.U.Returner.txt"));
                    }
                    if (title.contains("Hacka Doll The Animation")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"HackaDollTheAnimation.txt"));
                    }
                    if (title.contains("hack//Legend of the Twilight")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackLegendoftheTwilight.txt"));
                    }
                    if (title.contains("hack//The Movie: Sekai no Mukou ni")){
                        document =Jsoup.parse(Util.LoadData(DetailArticleActivity.this,"hackTheMovieSekainoMukouni.txt"));
                    }
                }else {
                    document = Jsoup.connect(args[0]).get();
                }
                if (document != null) {
                    try {
                        detailArticle.setLinkThumNail(imageUrl);
                    }catch (Exception r){

                    }
                    // Only the first "video-details" element is used. If none exists, content is
                    // null, the next line throws, and the outer catch returns an article with only
                    // the thumbnail link set, leaving checksex null.
                    Element content = document.getElementsByClass("video-details").first();
                    checksex= content.text();
                    try {
                        detailArticle.setTitle(title);
                        detailArticle.setSummary(content.text());
                    }catch (Exception r){

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return detailArticle;
        }

        @Override
        protected void onPostExecute(DetailArticle detailArticle) {
            super.onPostExecute(detailArticle);
            try {
                mPrgLoading.setVisibility(View.GONE);
                tv_des.setText(detailArticle.getSummary());
                tvSummary.setText(detailArticle.getSummary());
                if (!Const.VALUE_SCREEN.equals("1")) {
                     Picasso.with(DetailArticleActivity.this).load(detailArticle.getLinkThumNail()).into(imgThumbnail);
                }
            }catch (Exception v){

            }
            getChapters();
        }
    }

    @BindView(R.id.adMobView1)
    RelativeLayout adMobView1;
    @BindView(R.id.imgads)
    ImageView imgads;
    @BindView(R.id.textads)
    TextView textads;
    /**
     * Create Onclick on itemChapter
     *
     * @param view
     * @param position
     */
    @Override
    public void onClick(View view, int position) {
        // Taps on the whole row (itemChap) and on its title (tv_title) are handled the same way.
        // Page text containing Adult, Ecchi, Smut, Yaoi or Yuri brings up the age dialog;
        // otherwise the chapter opens directly.
        switch (view.getId()) {
            case R.id.itemChap:
                if (checksex.contains("Adult") || checksex.contains("Ecchi") || checksex.contains("Smut") || checksex.contains("Yaoi") || checksex.contains("Yuri")) {
                    showOkCancelDialogchap(DetailArticleActivity.this, "This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older",position);
                } else {
                    gotoChapterActivity(position);
                }
                break;
            case R.id.tv_title:
                if (checksex.contains("Adult") || checksex.contains("Ecchi") || checksex.contains("Smut") || checksex.contains("Yaoi") || checksex.contains("Yuri")) {
                    showOkCancelDialogchap(DetailArticleActivity.this, "This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older",position);
                } else {
                    gotoChapterActivity(position);
                }
                break;
        }
    }
    /**
     * Works like showOkCancelDialogfirt, but confirming opens the tapped chapter through
     * gotoChapterActivity.
     */
    public Dialog showOkCancelDialogchap(Activity activity, String message,int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Mature content");
        builder.setMessage(message);
        builder.setNegativeButton("I am 18 years old", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                gotoChapterActivity(position);
            }
        });

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        builder.setCancelable(false);
        return builder.show();
    }
    /**
     * Reached from gotoChapterActivity when VALUE_SCREEN is "1". Confirming plays the ID at
     * HackSign[position]; an out-of-range position such as 20 throws and plays a fixed fallback ID
     * instead. Cancel finishes the activity, and unlike the age dialogs this one stays cancelable.
     */
    public Dialog showDialogYt(Activity activity,int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Open Youtube app to watch anime online");
        builder.setNegativeButton("Open Youtube", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    watchYoutubeVideo(HackSign[position]);
                }catch (Exception h){
                    watchYoutubeVideo("akRfmEK3yak");
                }
            }
        });
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        return builder.show();
    }

    /**
     * check Screen Show and check player directly
     *
     * @param position
     */
    private void gotoChapterActivity(int position){
        // In bundled-file mode chapters play through YouTube; otherwise checkScreen chooses
        // between the external player and LinkFrag.
        if (Const.VALUE_SCREEN.equals("1")) {
            showDialogYt(DetailArticleActivity.this,position);
        } else {
            checkScreen(position);
        }
    }
    public void watchYoutubeVideo(String id){
        // The vnd.youtube URI targets the YouTube app. If no activity handles it,
        // ActivityNotFoundException is caught and the same ID opens as a web watch URL.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }
    /**
     * The external player is used only when the package named by Const.PLAYER is installed and the
     * stored KEY_CLICK_DIRECT count is above 5, with 1 as the default when the key is absent. A
     * stored 6 goes to startNewActivity, while 5 or a missing value goes to callPlayVideo. A
     * missing package throws NameNotFoundException, which leaves info null.
     */
    void checkScreen(int position) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(Const.PLAYER, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Boolean isEnabled = info != null;
            if (isEnabled == true) {
                int show_screen = sharedPreferences.getInt(Const.KEY_CLICK_DIRECT, 1);
                if (show_screen > 5) {
                    startNewActivity(detailChapters.get(position).getUrl());
                }else{
                    callPlayVideo(position);
                }
            }else{
                callPlayVideo(position);
            }
        }catch (Exception j){

        }
    }
    /**
     * Passes the chapter URL and title, the article title and the fixed status "Movie" to
     * LinkFrag; an invalid position throws and is swallowed.
     */
    void callPlayVideo(int position){
        try {
            Intent intent = new Intent(DetailArticleActivity.this, LinkFrag.class);
            intent.putExtra(Const.KEY_SEND_URL, detailChapters.get(position).getUrl());
            intent.putExtra(Const.ITEMMOVIE_NAME_EPISODE, detailChapters.get(position).getTitle());
            intent.putExtra(Const.ITEMMOVIE_NAME, title);
            intent.putExtra(Const.ITEMMOVIE_STATUS, "Movie");
            startActivity(intent);
        }catch (Exception v){

        }
    }
    /**
     * Starts the player's SplashActivity explicitly by package and class name, in a new task. For
     * a link containing "/videos/", the segment after the first occurrence is prefixed with
     * KEY_PLAYER_DOMAIN, so ".../videos/ep-3" sends KEY_PLAYER_DOMAIN + "ep-3"; other links pass
     * unchanged. A link ending in "/videos/" yields no segment and throws. That failure, or any
     * other such as a missing activity, opens the player's store page instead.
     */
    public void startNewActivity(String link) {
        try {
            Intent intent = new Intent();
            intent.setClassName(Const.PLAYER, Const.PLAYER+".SplashActivity");
            if (link.contains("/videos/")){
                String[] strings = link.split("/videos/");
                String linkSend = strings[1];
                intent.putExtra("link", Const.KEY_PLAYER_DOMAIN + linkSend);
            }else {
                intent.putExtra("link", link);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PLAYER));
            startActivity(intent);
        }
    }
    /**
     * Reads the shared document, so it must run after DownloadTask has set it. Each "video-block"
     * inside the first "lists" element becomes one DetailChapter, appended to detailChapters in
     * page order. A null document or a missing "lists" element throws, and the whole list is
     * skipped silently.
     */
    void getChapters() {
        try {
            Element content1 = document.getElementsByClass("lists").first();
            Elements element = content1.getElementsByClass("video-block");
            for (Element content : element) {
                DetailChapter detailChapter = new DetailChapter();
                Element chapter = content.getElementsByClass("name").first();
                Element hour = content.getElementsByClass("date").first();
                Element aTag = content.getElementsByTag("a").first();
                try {
                    // When no image URL came with the intent, the src of the first block with an
                    // img tag is used, resolved to an absolute URL. Once imageUrl is set, later
                    // blocks skip this step.
                    if (imageUrl==null) {
                        Element imgTag = content.getElementsByTag("img").first();
                        imageUrl = imgTag.absUrl("src");
                    }
                }catch (Exception c){

                }
                // A block without a "name" element is still added, but with no title or URL. The
                // URL is KEY_ROOT_URL_DOMAIN followed by the link's raw href.
                if (chapter != null) {
                    String linkDetail = Const.KEY_ROOT_URL_DOMAIN + aTag.attr("href");
                    detailChapter.setTitle(chapter.text());
                    detailChapter.setUrl(linkDetail);
                }
                if (hour != null) {
                    detailChapter.setHour(hour.text());
                }
                detailChapters.add(detailChapter);
            }
            detailChapterAdapter = new DetailChapterAdapter(this, detailChapters);
            rcvChapter.setAdapter(detailChapterAdapter);
            detailChapterAdapter.setClickListener(this);
            // Outside bundled-file mode the thumbnail is loaded again, now possibly from an image
            // URL found among the chapter blocks.
            if (!Const.VALUE_SCREEN.equals("1")) {
                Picasso.with(DetailArticleActivity.this).load(imageUrl).into(imgThumbnail);
            }
        }catch (Exception l){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_article;
    }

    /**
     * Assigned in createView and read by checkScreen for the click count.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to their views in the activity's layout after the base
        // class's onCreate has run.
        ButterKnife.bind(this);

    }
}
