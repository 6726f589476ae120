/*
 * Lists the articles of one category page by page. The incoming category URL has its "page=1" cut
 * back to "page=", so a page number can be appended; each fetched page is parsed with Jsoup into
 * Article items that are appended to arrMovie, and the list's load-more callback requests the next
 * page, up to page 8. Tapping an item opens DetailArticleActivity and rewrites that URL's recent
 * entry in DatabaseHelper.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ListArticleActivity extends BaseActivity {

    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;


    /**
     * Ends in "page=" after the replace; for example, .../list?page=1 becomes .../list?page=, and
     * page 3 then fetches .../list?page=3.
     */
    public String MY_URL="";
    private String categoryTitle="";

    Document doc;
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * The page most recently requested: it rises before each load-more fetch and drops back by one
     * when that fetch fails.
     */
    public int page=1;

    @Override
    protected void createView() {
        if (getIntent().getExtras() != null) {
            MY_URL = getIntent().getStringExtra(Const.URL_CATEGORY).replace("page=1","page=");
            categoryTitle = getIntent().getStringExtra(Const.CATEGORY_TITLE);

        }
        initToolbar();
        mPrgLoading.setVisibility(View.VISIBLE);
        // Runs before the first fetch, so the adapter already exists when getDataAllComic notifies
        // it.
        configRecyclerView();
        new viewAllHtml().execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_article;
    }

    protected void initToolbar() {
        tvTitleToolbar.setText(categoryTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void configRecyclerView() {

        allMovieAdapter = new AdapterListItem(this,0, this.arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Page rises to 8 at most: from 7 it becomes 8 and fetches, and from 8 on the list
                // is just told loading is done.
                if (page<=7 && !Const.VALUE_SCREEN.equals("1")) {
                    page=page+1;
                    new viewAllHtml().execute();
                }else {
                    recycler.onLoadMoreComplete();
                }
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article articleModel = arrMovie.get(position);
                Intent intent = new Intent(ListArticleActivity.this, DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, articleModel.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, articleModel.getTitle());
                startActivity(intent);
                // Deleting any existing row before inserting keeps a single recent row per URL,
                // rewritten on each tap.
                if (DatabaseHelper.getIntance(ListArticleActivity.this).countRecentUrl(articleModel.getUrl()) != 0) {
                    DatabaseHelper.getIntance(ListArticleActivity.this).deleteRecent(articleModel.getUrl());
                }
                DatabaseHelper.getIntance(ListArticleActivity.this).insertRecent(articleModel.getTitle(),articleModel.getUrl());
            }
        });
    }

    /*
     * method get conten for url
     * */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Mode "1" fetches one fixed page, once, and ignores the category; load-more fetches
                // nothing more in that mode.
                if (Const.VALUE_SCREEN.equals("1")){
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN+ Const.KEY_ROOT_URL_DM).get();
                }else {
                    doc = Jsoup.connect(MY_URL+page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                doc = null;
                // Steps page back after a failed fetch so the next load-more asks for the same
                // page again.
                page--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mPrgLoading.setVisibility(View.GONE);
            // A failed fetch leaves doc null, so nothing is added and the page is asked for again
            // on the next load-more.
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /*
     * method get data and add to array of list view
     */
    void getDataAllComic() {
        try {
            ArrayList<Article> arr = new ArrayList<>();
            try {
                if (doc != null) {
                    Elements eHeadLine = doc.getElementsByClass(Const.KEY_ITEM);
                    for (Element headline : eHeadLine) {
                        Article article = new Article();
                        Element eTitle = headline.getElementsByTag("h3").first();
                        Element eImg = headline.getElementsByTag("img").first();
                        Element eUrl = headline.getElementsByTag("a").first();
                        Element eDescription = headline.getElementsByTag("p").first();
                        Element eHit = headline.getElementsByClass("aye_icon").first();

                        if (eTitle != null) {
                            String title = eTitle.text();
                            article.setTitle(title);
                        }

                        if (eUrl != null) {
                            String urlDetail = eUrl.attr("href");
                            article.setChapter(eUrl.text());
                            article.setUrl(urlDetail);
                        }
                        if (eDescription != null) {
                            String description = eDescription.text();
                            article.setDecription(description);
                        }

                        if (eHit != null) {
                            String hit = eHit.text();
                            article.setHit(hit);
                        }

                        if (eImg != null) {
                            String urlImage = eImg.attr("src");
                            article.setThumnail(urlImage);
                        }

                        arr.add(article);
                    }
                    arrMovie.addAll(arr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed, so the list always leaves its loading state after a
        // fetch.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }
}
