/*
 * Pages through a remote listing, or a bundled text copy, into a load-more list. The first time
 * the fragment becomes visible, a background task parses page 1 with Jsoup into the shared doc
 * field. Back on the main thread, each Const.KEY_ITEM element then becomes an Article appended to
 * arrMovie, the list the adapter shows. Reaching the end raises page and runs the task again, and
 * every path ends in onLoadMoreComplete so the list can ask again. A tap opens
 * DetailArticleActivity for the row and records it as recent.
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

public class OngoingFragment extends BaseFragment {


    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * Number of the last page requested; it is appended to the listing URL and lowered again when
     * that fetch fails.
     */
    public int page = 1;
    Document doc;
    /**
     * Stays true until the first visible call, so the initial fetch runs once per fragment
     * instance.
     */
    boolean isFirt = true;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void createView(View view) {

        // The spinner stays up until the first fetch finishes; later page loads do not show it
        // again.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
    }

    private void configRecyclerView() {

        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked limit: page starts at 1 and each allowed call raises it first, so pages 2
                // through 8 get fetched. Once page is 8 the test fails and the call just
                // completes. In the bundled-text mode no further page is loaded.
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    page++;
                    new viewAllHtml().execute();
                } else recycler.onLoadMoreComplete();
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Article item = arrMovie.get(i);
                Intent intentList = new Intent(getActivity(), DetailArticleActivity.class);
                intentList.putExtra(Const.URL_ARTICLE, item.getUrl());
                intentList.putExtra(Const.ARTICLE_TITLE, item.getTitle());
                intentList.putExtra(Const.IMAGE_URL, item.getThumnail());
                getActivity().startActivity(intentList);

                //intent lịch sử
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(item.getUrl()) != 0) {
                    // deleteRecent runs only when countRecentUrl finds the url already stored, and
                    // it runs before insertRecent records this tap.
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(item.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(item.getTitle(), item.getUrl());
            }
        });

    }

    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // When VALUE_SCREEN is "1", the bundled "main.txt" is parsed instead of the remote
                // page, and it is read once, as load-more fetches nothing more in that mode.
                if (Const.VALUE_SCREEN.equals("1")) {
                    // Get the text
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "main.txt"));
                } else
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_ONGOING + page).get();
            } catch (IOException e) {
                e.printStackTrace();
                // doc is shared with onPostExecute and getDataAllComic, so it must be cleared here
                // or the previous page would be parsed and appended again.
                doc = null;
                // Undoing the increment makes the next load-more ask for the same page; for
                // example, a failed page 3 leaves page at 2.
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

    void getDataAllComic() {

        try {
            if (doc != null) {
                // Each item yields one Article even when its img, link or date is missing; those
                // fields then stay null.
                Elements element_item = doc.getElementsByClass(Const.KEY_ITEM);
                Element element_img = null;
                Element element_url = null;
                Element element_chap = null;
                Element element_thumnail = null;
                for (Element element : element_item) {
                    Article article_itemList = new Article();

                    element_img = element.getElementsByTag("img").first();
                    element_thumnail = element.getElementsByTag("img").first();
                    element_url = element.getElementsByTag("a").first();
                    element_chap = element.getElementsByClass("date").first();

                    if (element_img != null) {
                        article_itemList.setTitle(element_img.attr("alt"));
                    }
                    if (element_thumnail != null) {
                        article_itemList.setThumnail(element_thumnail.attr("src"));
                    }
                    if (element_url != null) {
                        // href is taken as written and prefixed with the domain, so a path like
                        // "/videos/x" becomes the domain followed by that path.
                        String urlDetail = Const.KEY_ROOT_URL_DOMAIN + element_url.attr("href");
                        Log.d("dev", "getDataAllComic: " + urlDetail);
                        article_itemList.setUrl(urlDetail);
                    }

                    if (element_chap != null) {
                        article_itemList.setDecription(element_chap.text());
                    }

                    arrMovie.add(article_itemList);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Runs even after an exception, so articles added before the failure are shown and
        // load-more is released.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Later visibility changes reuse the loaded rows instead of fetching page 1 again.
        if (isVisibleToUser) {
            if (isFirt) {
                new viewAllHtml().execute();
            }
            isFirt = false;
        }
    }


}
