/*
 * Connects ChapterActivity's annotated view fields to the views with matching ids and clears them
 * again on unbind. Each lookup throws an exception naming the field if the view is missing or has
 * another type, so the layout must contain all five ids.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChapterActivity_ViewBinding implements Unbinder {
  private ChapterActivity target;

  public ChapterActivity_ViewBinding(ChapterActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_chapter, "field 'recycler'", RecyclerView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChapterActivity target = this.target;
    // target is set to null first, so a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
  }
}
