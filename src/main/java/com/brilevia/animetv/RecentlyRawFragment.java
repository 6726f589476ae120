/*
 * Shows a growing list of raw entries scraped from HTML pages. The first time the fragment becomes
 * visible, viewAllHtml fetches page 1 in the background into the doc field. Its onPostExecute then
 * calls getDataAllComic on the UI thread to build an Article for each item element, append it to
 * arrMovie and refresh the adapter. Scrolling to the end fires the load-more listener, which
 * increments page and starts another fetch. Tapping a row opens DetailArticleActivity with the
 * row's URL, title and thumbnail and saves it as a recent entry.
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

public class RecentlyRawFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    AdapterListItem allMovieAdapter;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    /**
     * Shared with allMovieAdapter, which displays it directly; new pages are appended and nothing
     * clears it.
     */
    ArrayList<Article> arrMovie = new ArrayList<>();

    /**
     * Last page asked for; used in the request URL and decremented when that request fails.
     */
    public int page =1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }
    /**
     * Set on the worker thread by doInBackground and read on the UI thread afterwards; null means
     * the last fetch failed.
     */
    Document doc;

    @Override
    protected void createView(View view) {
        // Hidden only by onPostExecute, so it shows until the first fetch completes or fails.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();



    }
    private void configRecyclerView(){

        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // At page 7 the check passes and page 8 is requested; at page 8 it fails, so 8 is
                // the last page. The bundled-file mode never pages.
                if (page<=7 && !Const.VALUE_SCREEN.equals("1")) {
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
                Article obj =arrMovie.get(position);
                Intent intent;
                intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, obj.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, obj.getTitle());
                intent.putExtra(Const.IMAGE_URL, obj.getThumnail());
                getActivity().startActivity(intent);

                // An older recent record with the same URL is removed before the insert, so repeat
                // visits replace it rather than adding another.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(obj.getUrl())!=0){
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(obj.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(obj.getTitle(),obj.getUrl());
            }
        });
    }
    /**
     * Uses allMovieAdapter, created in configRecyclerView. For every element with class
     * Const.KEY_ITEM an Article is built: the title is the first img's alt, the thumbnail is that
     * img's src, the URL is the domain plus the first link's href, and the description is the
     * first "date" element's text. Any part missing just leaves its field empty, and the Article
     * is still added.
     */
    void getDataAllComic() {
        try {
            if (doc != null) {
                Elements articleRoot;

                articleRoot = doc.getElementsByClass(Const.KEY_ITEM);

                for (Element item : articleRoot) {
                    Article itemMovie = new Article();
                    Elements imgThumnail = item.getElementsByTag("img");
                    Element imgSrc = imgThumnail.first();

                    Elements imgThumnail1 = item.getElementsByTag("img");
                    Element imgSrc1 = imgThumnail1.first();

                    Elements ahref = item.getElementsByTag("a");
                    Element aFirst = ahref.first();

                    Elements dates = item.getElementsByClass("date");
                    Element date = dates.first();

                    if (imgSrc != null) {
                        itemMovie.setTitle(imgSrc.attr("alt"));
                    }
                    if (imgSrc1 != null) {
                        itemMovie.setThumnail(imgSrc1.attr("src"));
                    }
                    if (aFirst != null) {
                        String url=Const.KEY_ROOT_URL_DOMAIN+aFirst.attr("href");
                        // Every built detail URL is written to the debug log under the "dbg" tag.
                        Log.d("dbg", "getDataAllComic: "+url);
                        itemMovie.setUrl(url);
                    }
                    if (date != null) {
                        itemMovie.setDecription(date.text());
                    }
                    arrMovie.add(itemMovie);

                }

            }
        } catch (Exception e) {
            try {

                e.printStackTrace();
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
        // Runs after a caught exception too, so partly parsed items still appear and load-more is
        // closed.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }

    /**
     * Cleared on the first visible call, so only that call starts a load.
     */
    boolean isFirt=true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (isFirt){
                new viewAllHtml().execute();
            }
            isFirt=false;
        }


    }

    /**
     * Fills doc off the UI thread and then parses it on the UI thread in onPostExecute.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {

            try {
                // When VALUE_SCREEN is "1" a bundled file is parsed instead, once, as load-more
                // fetches nothing more in that mode.
                if (Const.VALUE_SCREEN.equals("1")) {
                    String str = Util.LoadData(getActivity(), "main.txt");
                    doc = Jsoup.parse(str);

                } else {

                    // For page 3, the URL is KEY_ROOT_URL_DOMAIN + KEY_ROOT_URL_RAW + "3".
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN+Const.KEY_ROOT_URL_RAW+page).get();

                }

            } catch (IOException e) {
                e.printStackTrace();
                doc = null;
                // Reverses onLoadMore's increment so the next scroll retries that page; if the
                // first load fails, page drops to 0 and the next scroll asks for page 1 again.
                page--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mPrgLoading.setVisibility(View.GONE);
            // With no document there is nothing to parse, but the load-more state still has to be
            // ended.
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }
}
