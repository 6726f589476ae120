package com.brilevia.animetv;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The Library tab's two pages: the stored favorites and the site's genres.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fm;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FavoriteFragment();
        }
        return new GenresFragment();
    }

    /**
     * HomeFragment's pager keeps its pages in the same (activity) fragment manager under the same
     * view id, R.id.viewpager, with ids 0-6, and FragmentPagerAdapter finds a page again by the tag
     * "android:switcher:" + view id + ":" + item id. Ids of their own keep these pages from being
     * taken for Home's.
     */
    @Override
    public long getItemId(int position) {
        return position == 0 ? R.layout.fragment_favorite : R.layout.fragment_genres;
    }

    /**
     * LibraryFragment builds a new view, pager and adapter each time its tab is shown, while the
     * pages stay in the activity's fragment manager with their views in the earlier pager; such a
     * page is removed so that a new one is made in this pager.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = fm.findFragmentByTag("android:switcher:" + container.getId() + ":" + getItemId(position));
        if (page != null && page.getView() != null && page.getView().getParent() != container) {
            fm.beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
        return super.instantiateItem(container, position);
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
