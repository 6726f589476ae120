/*
 * Fills FavoriteFragment's list, empty-state text and swipe-refresh fields from an inflated view,
 * and clears them again on unbind. The constructor binds all three at once; unbind may run only
 * once per binding, and a second call throws.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(FavoriteFragment favoriteFragment, View view) {
        this.target = favoriteFragment;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        favoriteFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyler_favorite, "field 'recyclerView'", RecyclerView.class);
        favoriteFragment.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        favoriteFragment.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeContainer, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteFragment favoriteFragment = this.target;
        if (favoriteFragment != null) {
            // Clearing target first is what sends any later unbind call to the throw below.
            this.target = null;
            favoriteFragment.recyclerView = null;
            favoriteFragment.tvEmpty = null;
            favoriteFragment.swipeLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
