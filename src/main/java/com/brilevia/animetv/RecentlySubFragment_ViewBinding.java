/*
 * Assigns RecentlySubFragment's recycler and mPrgLoading from the inflated view by id, through
 * Utils.findRequiredViewAsType. unbind lets go of the fragment and nulls both fields.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecentlySubFragment_ViewBinding implements Unbinder {
  private RecentlySubFragment target;

  public RecentlySubFragment_ViewBinding(RecentlySubFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RecentlySubFragment target = this.target;
    // target is nulled by the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
