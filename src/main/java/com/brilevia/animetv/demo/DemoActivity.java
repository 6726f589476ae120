/*
 * Sets up a single-tab pager: FragmentPagerItems holds one page titled "Demo" backed by
 * BlankFragmentDemo1, and the material TabLayout builds its tab from the pager's titles.
 */
package com.brilevia.animetv.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilevia.animetv.R;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Demo screen: BlankFragmentDemo1's offline list in a tab.
 */
public class DemoActivity extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        // Binding must follow setContentView, since ButterKnife looks up the pager and tab layout
        // in the inflated view.
        ButterKnife.bind(this);
        viewpager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this).add("Demo", BlankFragmentDemo1.class).create()));
        tabLayout.setupWithViewPager(viewpager);
    }
}
