/*
 * Attaches OngoingFragment's recycler and mPrgLoading to the recyler_article and prgLoading views.
 * Each lookup is required, so a missing id or wrong view type throws while binding. unbind nulls
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OngoingFragment_ViewBinding implements Unbinder {
  private OngoingFragment target;

  public OngoingFragment_ViewBinding(OngoingFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OngoingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
