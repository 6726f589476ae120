/*
 * Shows a paged list of articles scraped from HTML and opens a detail screen on tap. When the
 * fragment is first shown, viewAllHtml fetches page 1 in the background into the shared doc field.
 * Its onPostExecute then calls getDataAllComic, which appends one Article per item element to
 * arrMovie and refreshes the adapter. Reaching the end of the list can raise page and run the task
 * again. A tap records the article in the recent list kept by DatabaseHelper.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TopFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    AdapterListItem allMovieAdapter;
    ArrayList<Article> arrMovie = new ArrayList<>();
    /**
     * Last parsed page. doInBackground writes it and onPostExecute and getDataAllComic read it;
     * null marks a failed fetch.
     */
    Document doc;
    /**
     * Page number of the latest request. It starts at 1, is raised before each load-more fetch and
     * lowered back when that fetch fails.
     */
    public int page = 1;

    /**
     * True until the fragment is first shown, so the first page is fetched only once.
     */
    boolean isFirt = true;


    @Override
    protected void createView(View view) {
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
    }

    private void configRecyclerView() {
        // Built over arrMovie; getDataAllComic appends to that list and then calls
        // notifyDataSetChanged.
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // at most 8 pages are loaded
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    // Raised before the task runs because doInBackground reads page to build the
                    // URL; with page at 7 this fetches page 8.
                    page++;
                    new viewAllHtml().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }
        });


        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrMovie, the list the adapter was built from.
                final Article article = arrMovie.get(i);
                Intent i1 = new Intent(getActivity(), DetailArticleActivity.class);
                i1.putExtra(Const.URL_ARTICLE, article.getUrl());
                i1.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                i1.putExtra(Const.IMAGE_URL, article.getThumnail());
                getActivity().startActivity(i1);
                // move the article to the top of the recent list
                int count = DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl());
                // Deleting an existing row first keeps a single recent entry per URL.
                if (count != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(), article.getUrl());
            }
        });


    }

    /**
     * Fetches one page off the main thread and hands it to getDataAllComic on the main thread
     * through the doc field.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // When VALUE_SCREEN is "1" a bundled local file is parsed instead, once, as
                // load-more fetches nothing more in that mode.
                if (Const.VALUE_SCREEN.equals("1")) {
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "main.txt"));
                } else {
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_TOP + page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                doc = null;
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; a failure on page 4 leaves page at 3.
                page--;

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hidden after any outcome, though it is shown only in createView for the first load.
            mPrgLoading.setVisibility(View.GONE);
            if (doc != null) {
                getDataAllComic();
            } else {
                // With no document there is nothing to add, so only the load-more state is ended.
                recycler.onLoadMoreComplete();
            }

        }
    }

    /**
     * Turns each element with class Const.KEY_ITEM into an Article and appends it, so each loaded
     * page adds to the rows already shown.
     */
    void getDataAllComic() {

        String img, url, n_chap = "";
        String className = Const.KEY_ITEM;

        try {

            if (doc != null) {
                Elements list = doc.getElementsByClass(className);
                for (Element item : list) {
                    Article article = new Article();

                    // The same first img gives both the title (its alt) and the thumbnail (its
                    // src); a missing tag leaves that field unset.
                    Element tiltle = item.getElementsByTag("img").first();
                    Element thum = item.getElementsByTag("img").first();
                    Element link = item.getElementsByTag("a").first();
                    Element n_time = item.getElementsByClass("date").first();
                    if (tiltle != null) {
                        article.setTitle(tiltle.attr("alt"));
                    }
                    if (thum != null) {
                        img = thum.attr("src");
                        article.setThumnail(img);
                    }
                    if (link != null) {
                        // The href is prefixed with the domain, so "/a/1" becomes the domain
                        // followed by "/a/1".
                        url = Const.KEY_ROOT_URL_DOMAIN + link.attr("href");
                        Log.d("TopFragment", "getDataAllComic: " + url);
                        article.setUrl(url);
                    }

                    if (n_time != null) {
                        n_chap = n_time.text();

                        article.setDecription(n_chap);
                    }

                    arrMovie.add(article);

                }
            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }


        }
        // Runs after the try as well, so rows parsed before an exception are still shown and
        // loading is ended.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading starts on first visibility, not in createView, so a fragment that stays
            // hidden fetches nothing.
            if (isFirt) new viewAllHtml().execute();
            isFirt = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }


}
