/*
 * Shows a paged list of articles scraped from HTML. The first time the fragment becomes visible,
 * setUserVisibleHint starts viewAllHtml, which reads a page into the shared field doc off the main
 * thread. onPostExecute passes doc to getDataAllComic, which turns each Const.KEY_ITEM element
 * into an Article and appends it to arrMovie, the list the adapter was built on. Reaching the list
 * end raises onLoadMore, which bumps page and fetches again, up to page 8. Tapping a row opens
 * DetailArticleActivity and records the article in the recent table.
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

public class AnimeMovieFragment extends BaseFragment {

    @BindView(R.id.recyler_article) LoadMoreListView recycler;
    AdapterListItem allMovieAdapter;
    /**
     * Written in doInBackground and read afterwards in onPostExecute and getDataAllComic, so it
     * carries one page's result from the background thread to the UI thread.
     */
    Document doc;
    @BindView(R.id.prgLoading) ProgressBar mPrgLoading;
    ArrayList<Article> arrMovie = new ArrayList<>();
    /**
     * Holds the page number of the latest request: onLoadMore increments it before fetching, and a
     * failed fetch decrements it back.
     */
    public int page = 1;
    boolean isFirt = true;

    @Override
    protected void createView(View view) {
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }

    private void configRecyclerView()
    {
        // Resource 0 is never inflated, because AdapterListItem.getView inflates article_item
        // itself.
        allMovieAdapter = new AdapterListItem(getActivity(),0,arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with page 7 the check passes, page becomes 8 and page 8 is fetched; on
                // the next call 8 > 7, so only the load-more state is released.
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    page++;
                    new viewAllHtml().execute();
                }else {
                    recycler.onLoadMoreComplete();
                }
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrMovie directly, the same list the adapter displays.
                Article article = arrMovie.get(position);

                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                intent.putExtra(Const.IMAGE_URL, article.getThumnail());

                getActivity().startActivity(intent);

                // When the URL is already in the recent table, it is deleted before insertRecent
                // adds it again, so a repeat tap re-inserts it rather than adding it beside the
                // old record.
                int num = DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl());
                if(num != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                 DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(), article.getUrl());
            }
        });
    }

    class viewAllHtml extends AsyncTask< Void, Void, Void > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void...params ) {
            try {
                // With VALUE_SCREEN "1" the bundled main.txt is parsed in place of the site, once,
                // as load-more fetches nothing more in that mode.
                if (Const.VALUE_SCREEN.equals("1")){
                    doc = Jsoup.parse(Util.LoadData(getActivity(),"main.txt"));
                }else {
                    // The page number is appended to the domain and movie path, for example page 3
                    // ends the URL with "3".
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_MOVIE + page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                doc = null;
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // if the very first load fails, page drops to 0 and the next onLoadMore brings it
                // back to 1.
                page--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param ) {
            super.onPostExecute( param );
            // A failed fetch leaves doc null, so nothing is added and the page is asked for again
            // on the next load-more.
            mPrgLoading.setVisibility(View.GONE);

            if (doc != null){
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }

    }

    void getDataAllComic() {
        try {
            if (doc!=null) {

                // Each element with class Const.KEY_ITEM becomes one Article, and any part missing
                // from an element leaves that field unset.
                Elements content = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element elementContent : content) {

                    Article article = new Article();
                    // The first img supplies both values: its alt becomes the title and its src
                    // the thumbnail.
                    Element imgE = elementContent.getElementsByTag("img").first();
                    Element imgThumb = elementContent.getElementsByTag("img").first();
                    Element link    = elementContent.getElementsByTag("a").first();
                    Element tvTime = elementContent.getElementsByClass("date").first();

                    if (imgE != null) {
                        article.setTitle(imgE.attr("alt"));
                    }

                    if (imgThumb != null) {
                        article.setThumnail(imgThumb.attr("src"));
                    }

                    if (link != null) {

                        // The href is treated as a path and prefixed with the domain.
                        String strul = Const.KEY_ROOT_URL_DOMAIN + link.attr("href");
                        Log.d("debug", "getDataAllComic: "+strul);

                        article.setUrl(strul);
                    }

                    if (tvTime != null){
                        article.setDecription(tvTime.text());
                    }

                    // Items are only ever appended, so pages accumulate in the order they were
                    // loaded.
                    arrMovie.add(article);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // This runs even after a parsing exception, so items appended before the failure still
        // appear and the load-more state is released.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // load the first page only once
            if (isFirt){
                new viewAllHtml().execute();
            }
            // Cleared on the first visible call whatever happens to the load.
            isFirt = false;
        }
    }
}
