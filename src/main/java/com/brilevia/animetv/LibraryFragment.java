/*
 * Builds a tabbed library screen: a ViewPager filled by PagerAdapter through this fragment's child
 * fragment manager, kept in step with a TabLayout in both directions. It then hides the ad
 * container and reads stored data.
 */
package com.brilevia.animetv;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

public class LibraryFragment extends BaseFragment {
    @BindView(R.id.adMobView)
    View adContainer;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;

    protected int getLayoutId() {
        return R.layout.fragment_library;
    }

    protected void createView(View view) {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        // The pages belong to this fragment, in its child manager.
        PagerAdapter pagerAdapter = new PagerAdapter(supportFragmentManager);
        this.viewpager.setAdapter(pagerAdapter);
        this.viewpagertab.setupWithViewPager(this.viewpager);
        // A swipe on the pager selects the matching tab.
        this.viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.viewpagertab));
        this.viewpagertab.setTabsFromPagerAdapter(pagerAdapter);
        // A tap on a tab moves the pager to that page.
        this.viewpagertab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.viewpager));
        // The ad slot is hidden whenever this view is created.
        this.adContainer.setVisibility(View.GONE);
        try {
            String data = new ReadAndWriteData(getActivity()).readData();
            if (data != null) {
                data.isEmpty();
            }
        } catch (Exception e) {
        }
    }
}
