/*
 * Runs a text search against a remote site and lists the matches. The search button or the
 * keyboard's search action trims the input into search_text, empties arrMovie and calls
 * searchComic. searchComic cancels any running viewAllHtml task and starts a new one. That task
 * fetches the page into the shared doc field off the main thread, then getDataAllComic turns each
 * matching element into an Article, appends it and refreshes the adapter. Tapping a row opens
 * DetailArticleActivity and records the article as recent.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.imv_action_left)
    ImageView imvActionLeft;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlActionLeft;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    Unbinder unbinder;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ln_edt_search)
    LinearLayout lnEdtSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.progbar)
    ProgressBar progbar;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.rcv_search)
    LoadMoreListView recycler;

    /**
     * Last trimmed query; viewAllHtml reads it on its background thread when it builds the request
     * URL.
     */
    private String search_text = "";
    /**
     * Backing list for the rows; every change to it in this class is followed by
     * notifyDataSetChanged on allMovieAdapter.
     */
    ArrayList<Article> arrMovie = new ArrayList<Article>();

    AdapterListItem allMovieAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void createView(View view) {
        // Created before any search so that searchComic always has a task to cancel; cancelling
        // one that never ran or already finished has no visible effect.
        viewHtmlSearchComic = new viewAllHtml();
        initToolbar();
        configRecyclerView();
        initViews();

    }

    private void initViews() {
        // Clearing only empties the box and reopens the keyboard; the current results stay and no
        // search starts.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setText("");
                edtSearch.requestFocus();

                Util.showKeyboard(getActivity(), edtSearch);

            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showKeyboard(getActivity(), edtSearch);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Length is taken before trimming, so a box holding only spaces still shows
                    // imgClear.
                    if (edtSearch.getText().toString().length() > 0) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                    // A box of spaces passes this check and hides the keyboard, but "   " trims to
                    // an empty search_text, so no search starts. When offline nothing happens
                    // either and the old rows stay.
                    if (edtSearch.getText().length() > 0) {
                        Util.hideKeyboard(getActivity(), edtSearch);
                        search_text = edtSearch.getText().toString().trim();
                        if (Util.isOnline(getContext())) {
                            if (!search_text.isEmpty()) {
                                // Emptying the list before the fetch makes the old rows vanish at
                                // once, so new results are not appended after them.
                                arrMovie.clear();
                                allMovieAdapter.notifyDataSetChanged();
                                searchComic();
                                progbar.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                } catch (Exception e) {

                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the search action is handled. It returns true even when the text is empty
                // or the device is offline, so the editor's default handling never runs for it.
                // Other actions return false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {


                    search_text = edtSearch.getText().toString().trim();
                    if (!search_text.isEmpty()) {
                        Util.hideKeyboard(getActivity(), edtSearch);

                        search_text = edtSearch.getText().toString().trim();
                        if (Util.isOnline(getContext())) {
                            if (!search_text.isEmpty()) {
                                arrMovie.clear();
                                allMovieAdapter.notifyDataSetChanged();
                                searchComic();
                                progbar.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    consumed = true;
                }
                return consumed;
            }
        });
    }

    viewAllHtml viewHtmlSearchComic;

    /**
     * The previous task is cancelled so that its onPostExecute is skipped and cannot append stale
     * rows. A new instance is needed because an AsyncTask can be executed only once.
     */
    void searchComic() {
        try {
            recycler.setSelection(0);
            viewHtmlSearchComic.cancel(true);
            viewHtmlSearchComic = new viewAllHtml();
            viewHtmlSearchComic.execute();
        } catch (Exception e) {

        }
    }

    /**
     * Shared between the background fetch and the UI-thread parse. A failed fetch resets it, so
     * the previous page is not parsed again.
     */
    Document doc;

    private void initToolbar() {
        tvTitleToolbar.setText("Search");
        rlActionLeft.setVisibility(View.GONE);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Both cases are empty. A view keeps one click listener, so on img_clear only the one of this
     * binding and initViews' listener that was set later runs.
     */
    @OnClick({R.id.img_clear, R.id.tv_no_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                break;
            case R.id.tv_no_result:
                break;
        }
    }


    private void configRecyclerView() {
        // Row positions in the click handler are used directly as indexes into arrMovie.
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);

        recycler.setAdapter(allMovieAdapter);
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int offset, long l) {

                Article article = arrMovie.get(offset);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                intent.putExtra(Const.IMAGE_URL, article.getThumnail());
                getActivity().startActivity(intent);
                // deleteRecent runs only when countRecentUrl reports rows for this URL, while
                // insertRecent runs on every click, after the detail screen has been started.
                int c = DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl());
                if (c != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(), article.getUrl());
            }
        });

    }

    /**
     * doInBackground writes doc off the main thread and onPostExecute reads it on the main thread;
     * a task cancelled by searchComic gets no onPostExecute.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // When VALUE_SCREEN is "1" no request is sent and doc keeps what it held;
                // StartActivity sets VALUE_SCREEN from the remote config.
                if (!Const.VALUE_SCREEN.equals("1")) {
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_SEARCH + search_text).get();
                }

            } catch (IOException e) {

                e.printStackTrace();
                doc = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progbar.setVisibility(View.GONE);
            // doc is null when no fetch has succeeded or the last one failed.
            if (doc != null) {
                getDataAllComic();
            }

        }
    }

    /**
     * Appends one Article per element of class Const.KEY_ITEM, in page order. Title and thumbnail
     * both come from the first img, as its alt and src. The URL comes from the first anchor's href
     * and the description from the first "date" element. A missing part leaves that field unset,
     * but the Article is still added.
     */
    void getDataAllComic() {
        try {
            if (doc != null) {
                Elements results = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element result : results) {
                    Article entry = new Article();
                    Element title = result.getElementsByTag("img").first();
                    Element thumnail = result.getElementsByTag("img").first();
                    Element url = result.getElementsByTag("a").first();
                    Element des = result.getElementsByClass("date").first();
                    if (title != null) {
                        entry.setTitle(title.attr("alt"));
                    }
                    if (thumnail != null) {
                        entry.setThumnail(thumnail.attr("src"));
                    }
                    if (url != null) {
                        // The href is prefixed with the domain, so "/watch/12" becomes
                        // KEY_ROOT_URL_DOMAIN followed by "/watch/12".
                        String movieurl = Const.KEY_ROOT_URL_DOMAIN + url.attr("href");
                        Log.d("SearchLog", "getDataAllComic: "+movieurl);
                        entry.setUrl(movieurl);
                    }
                    if (des != null) {
                        entry.setDecription(des.text());
                    }


                    arrMovie.add(entry);
                }
            }

        } catch (Exception e) {
            // An exception stops the loop; entries added before it stay, and the refresh below
            // still runs.
            try {
                e.printStackTrace();
            } catch (Exception io) {
                io.printStackTrace();
            }

        }

        // Runs even when doc is null, redrawing whatever arrMovie holds.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();

    }
}
