/*
 * Position 0 yields a new FavoriteFragment and any other position a new GenresFragment. getCount
 * of 2 keeps positions at 0 and 1, and getPageTitle splits the same way, so changing one branch
 * means changing the other.
 */
package com.brilevia.animetv;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The Library tab's two pages: the stored favorites and the site's genres.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FavoriteFragment();
        }
        return new GenresFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Favorite" : "Genres";
    }
}
