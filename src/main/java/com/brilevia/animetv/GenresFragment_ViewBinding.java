/*
 * Assigns GenresFragment's grid and progress bar from an inflated view and nulls them on unbind. A
 * second unbind throws.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GenresFragment_ViewBinding implements Unbinder {
    private GenresFragment target;

    public GenresFragment_ViewBinding(GenresFragment genresFragment, View view) {
        this.target = genresFragment;
        // Throws if either id is missing or its view has another type.
        genresFragment.recycler = Utils.findRequiredViewAsType(view, R.id.recyler_category, "field 'recycler'", RecyclerView.class);
        genresFragment.mPrgLoading = Utils.findRequiredViewAsType(view, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenresFragment genresFragment = this.target;
        if (genresFragment != null) {
            // Dropping target first makes any repeated unbind fail below.
            this.target = null;
            genresFragment.recycler = null;
            genresFragment.mPrgLoading = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
