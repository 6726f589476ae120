/*
 * Hosts a tab strip over a ViewPager of anime lists: recent sub, dub and raw, popular, movies, new
 * season and ongoing. onCreateView inflates and binds once, then keeps the view, so the pager and
 * tab setup run only once per fragment instance. initViewPager must run before initTab, because
 * the tab strip takes its titles from the pager's adapter.
 */
package com.brilevia.animetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    FragmentPagerItems.Creator creator;
    FragmentPagerItemAdapter fragmentPagerItemAdapter;
    Unbinder unbinder;
    View view;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the kept hierarchy without binding or building the pager again.
        if (this.view != null) {
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_home, container, false);
        this.unbinder = ButterKnife.bind(this, this.view);
        initViewPager();
        initTab();
        initViews();
        initData();
        return this.view;
    }

    private void initTab() {
        this.viewpagertab.setViewPager(this.viewpager);
        // This fragment is the page listener, but its three callbacks below are empty.
        this.viewpagertab.setOnPageChangeListener(this);
    }

    private void initViewPager() {
        this.creator = FragmentPagerItems.with(getContext());
        this.creator.add("Recently Sub", RecentlySubFragment.class);
        // When Const.VALUE_SCREEN is "1" the dub and raw tabs are left out, which gives five pages
        // instead of seven.
        if (!Const.VALUE_SCREEN.equals("1")) {
            this.creator.add("Recently Dub", RecentlyDubFragment.class);
            this.creator.add("Recently Raw", RecentlyRawFragment.class);
        }
        this.creator.add("Popular Anime", TopFragment.class);
        this.creator.add("Anime Movie", AnimeMovieFragment.class);
        this.creator.add("New Season", NewSeasonFragment.class);
        this.creator.add("Ongoing Series", OngoingFragment.class);
        // The pages are held by the activity's fragment manager, not by this fragment's child
        // manager.
        this.fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), this.creator.create());
        this.viewpager.setAdapter(this.fragmentPagerItemAdapter);
    }

    private void initViews() {
    }

    private void initData() {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onDestroyView() {
        super.onDestroyView();
    }
}
