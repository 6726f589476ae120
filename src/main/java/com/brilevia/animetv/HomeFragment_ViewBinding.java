package com.brilevia.animetv;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Connects HomeFragment's pager and tab strip to views in its layout; both are required, so a
 * missing id throws at bind time.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        this.target = homeFragment;
        // Throws IllegalStateException naming the field when the id is absent or the view has
        // another type.
        homeFragment.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        homeFragment.viewpagertab = Utils.findRequiredViewAsType(view, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    }

    /**
     * Clearing target first means a second call reaches the throw. Nulling the fields drops the
     * fragment's references to its views.
     */
    @Override
    public void unbind() {
        HomeFragment homeFragment = this.target;
        if (homeFragment != null) {
            this.target = null;
            homeFragment.viewpager = null;
            homeFragment.viewpagertab = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
