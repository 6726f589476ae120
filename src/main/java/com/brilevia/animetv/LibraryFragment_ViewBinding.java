/*
 * Assigns LibraryFragment's tab layout, pager and ad container from an inflated view and nulls
 * them on unbind. The constructor binds all three; unbind may run only once, since a second call
 * throws.
 */
package com.brilevia.animetv;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class LibraryFragment_ViewBinding implements Unbinder {
    private LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment libraryFragment, View view) {
        this.target = libraryFragment;
        libraryFragment.viewpagertab = Utils.findRequiredViewAsType(view, R.id.viewpagertab, "field 'viewpagertab'", TabLayout.class);
        libraryFragment.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // findRequiredView does no type check, so any view type with this id is accepted as the ad
        // container.
        libraryFragment.adContainer = Utils.findRequiredView(view, R.id.adMobView, "field 'adContainer'");
    }

    @Override
    public void unbind() {
        LibraryFragment libraryFragment = this.target;
        if (libraryFragment != null) {
            // With target cleared, any later unbind reaches the throw below.
            this.target = null;
            libraryFragment.viewpagertab = null;
            libraryFragment.viewpager = null;
            libraryFragment.adContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
