/*
 * Shows a two-column grid of genre categories read from a listing web page. The first time the
 * fragment becomes visible, setUserVisibleHint starts DownloadTask. That task fetches MY_URL with
 * Jsoup off the main thread, turns each linked item of the tag list into a Category and drops
 * adult genres. onPostExecute then sets the adapter and hides the progress bar that createView
 * showed, so the spinner stays until the result arrives.
 */
package com.brilevia.animetv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GenresFragment extends BaseFragment {
    public static final String MY_URL = Const.KEY_ROOT_URL_DOMAIN + "/manga_list?type=latest&category=2&state=all&page=1";
    private CategoryAdapter categoryAdapter;
    /**
     * True until the tab is first shown; clearing it stops later visibility changes from starting
     * another download.
     */
    boolean isFirt = true;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.recyler_category)
    RecyclerView recycler;

    protected int getLayoutId() {
        return R.layout.fragment_genres;
    }

    protected void createView(View view) {
        this.mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
    }

    private void configRecyclerView() {
        // A span count of 2 lays the categories out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recycler.hasFixedSize();
        this.recycler.setLayoutManager(layoutManager);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.isFirt) {
                new DownloadTask().execute(MY_URL);
            }
            // Cleared on any visible call, so only the first visible call downloads.
            this.isFirt = false;
        }
    }

    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Category>> {
        private static final String TAG = "DownloadTask";

        private DownloadTask() {
        }

        protected ArrayList<Category> doInBackground(String... params) {
            ArrayList<Category> list = new ArrayList<>();
            try {
                // get() blocks on the network and throws IOException on failure, which the catch
                // below turns into an empty list.
                Document document = Jsoup.connect(params[0]).get();
                if (document != null) {
                    for (Element item : document.select("ul.tag-name > li")) {
                        Category category = new Category();
                        // Only the first link in each item is used; an item with no link is never
                        // added, because of the a != null check below.
                        Element a = item.getElementsByTag("a").first();
                        if (a != null) {
                            String title = a.text();
                            String url = a.attr("href");
                            category.setTitle(title);
                            category.setUrl(url);
                        }
                        // Adult genres are left out of the list
                        if (a != null && !(a.text().contains("Adult") || a.text().contains("Ecchi") || a.text().contains("Smut") || a.text().contains("Yaoi") || a.text().contains("Yuri"))) {
                            // contains is case-sensitive, so a title such as "Ecchi School" is
                            // dropped, but one with lowercase "ecchi" is kept.
                            list.add(category);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On failure the list is returned as far as it was built, so the grid may show
            // nothing.
            return list;
        }

        protected void onPostExecute(ArrayList<Category> result) {
            super.onPostExecute(result);
            // Runs on the main thread and always installs a new adapter, even for an empty result.
            categoryAdapter = new CategoryAdapter(getActivity(), result);
            recycler.setAdapter(categoryAdapter);
            mPrgLoading.setVisibility(View.GONE);
        }
    }
}
