/*
 * Shows the images of one chapter as a vertical list. createView reads the chapter url and title
 * from the launching intent, sets up the toolbar and list, then starts a DownloadTask. The task
 * fetches the page with Jsoup off the main thread and turns each image into a Chapter holding its
 * src. On the main thread it then hands the list to a new ChapterAdapter and hides the progress
 * bar.
 */
package com.brilevia.animetv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChapterActivity extends BaseActivity {

    @BindView(R.id.recyler_chapter)
    RecyclerView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;

    @BindView(R.id.imv_action_left)
    ImageView imvLeft;


    private String url, chapterTitle;
    private ChapterAdapter chapterAdapter;

    @Override
    protected void createView() {
        //show ProgressBar
        mPrgLoading.setVisibility(View.VISIBLE);
        // Extras must be read before initToolbar, which shows chapterTitle, and before the task,
        // which downloads url.
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(Const.URL_CHAPTER);
            chapterTitle = getIntent().getStringExtra(Const.CHAPTER_TITLE);
        }
        initToolbar();
        configRecyclerView();
        // The adapter is attached only when the task finishes; until then the list is empty and
        // the progress bar stays visible.
        new DownloadTask().execute(url);
    }

    /**
     * toolbar
     */
    protected void initToolbar() {
        tvTitleToolbar.setText(chapterTitle);

        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChapterActivity.this.finish();
            }
        });


    }

    /**
     * set RecyclerView
     */
    private void configRecyclerView() {
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Chapter>> {

        private final static String TAG = "DownloadTask";

        @Override
        protected ArrayList<Chapter> doInBackground(String... params) {
            ArrayList<Chapter> list = new ArrayList<>();
            Document doc = null;
            try {
                doc = Jsoup.connect(params[0]).get();
                if (doc != null) {
                    // Matches img elements that are direct children of the div with id vungdoc, in
                    // page order; a page with three such images yields three Chapters in the same
                    // order.
                    Elements elementsContent = doc.select("div#vungdoc > img");
                    for (Element element : elementsContent) {
                        Chapter chapter = new Chapter();
                        // getElementsByTag also checks the element itself, so for a matched img
                        // this returns that same img.
                        Element imageElement = element.getElementsByTag("img").first();
                        if (imageElement != null) {
                            String imgUrl = imageElement.attr("src");
                            chapter.setThumnail(imgUrl);
                        }
                        list.add(chapter);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<Chapter> chapters) {
            super.onPostExecute(chapters);
            // Runs on the main thread, where views may be changed; each completed task replaces
            // the adapter.
            chapterAdapter = new ChapterAdapter(ChapterActivity.this, chapters);
            recycler.setAdapter(chapterAdapter);
           //ẩn ProgressBar
            mPrgLoading.setVisibility(View.GONE);

        }
    }
}
