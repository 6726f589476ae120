/*
 * Lists bookmarked articles stored through ReadAndWriteData as a JSON array string. Each load
 * parses every element into a Favorite with Gson, puts them in datas, and shows them through a
 * newly built FavoriteAdapter. Loading happens on view creation, whenever the fragment becomes
 * visible, and two seconds after a pull to refresh. Unreadable stored data is reset to an empty
 * string.
 */
package com.brilevia.animetv;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FavoriteFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @BindView(R.id.recyler_favorite)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;
    FavoriteAdapter favoriteAdapter;
    /**
     * Shared with the adapter, whose clear empties this same list.
     */
    private List<Favorite> datas = new ArrayList<>();


    @Override
    protected void createView(View rootView) {
        initData();
        pullRefresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("lam", "onResumefv: ");
            try {
                favoriteAdapter.clear();
            } catch (Exception e) {
            }

            try {
                initData();
            } catch (Exception e) {
            }
        }
    }

    void getListBookmark() {
        try {
            Gson gson = new Gson();

            JSONArray jsonArray = new JSONArray();
            // Null or empty data leaves jsonArray empty, so the list ends up empty.
            String readData = new ReadAndWriteData(getActivity()).readData();
            if (readData != null) {
                if (!readData.isEmpty()) {
                    jsonArray = new JSONArray(readData);
                }
            }

            // datas is cleared only after the string parses; a JSONArray failure keeps the old
            // entries, and a failure on one element keeps those read before it.
            datas.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                String itemRaw = jsonArray.get(i).toString();
                Favorite item = gson.fromJson(itemRaw, Favorite.class);
                datas.add(item);
            }
        } catch (Exception e) {
            // Any failure while parsing overwrites the stored data with an empty string, dropping
            // all bookmarks.
            new ReadAndWriteData(getActivity()).writeData("");
        }
    }


    protected void initData() {
        getListBookmark();
        if (datas.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            new ReadAndWriteData(getActivity()).writeData("");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        favoriteAdapter = new FavoriteAdapter(getActivity(), datas);
        recyclerView.setAdapter(favoriteAdapter);
    }

    protected void pullRefresh() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                // The Handler runs the reload on the main thread after 2000 ms, then stops the
                // spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        favoriteAdapter.clear();
                        initData();
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Configure the refreshing colors
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));
    }


}
