/*
 * Assigns AnimeMovieFragment's two bound fields from the inflated view, and findRequiredViewAsType
 * fails if either id is missing or has the wrong type. unbind nulls the fields again, and a second
 * unbind throws because target has already been cleared.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnimeMovieFragment_ViewBinding implements Unbinder {
  private AnimeMovieFragment target;

  public AnimeMovieFragment_ViewBinding(AnimeMovieFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AnimeMovieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
