/*
 * Binds and releases ListArticleActivity's view fields for ButterKnife. The two-argument
 * constructor looks up each id under source and casts it, throwing with the field description when
 * a view is missing or has the wrong type. unbind sets every bound field to null and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListArticleActivity_ViewBinding implements Unbinder {
  private ListArticleActivity target;

  @UiThread
  public ListArticleActivity_ViewBinding(ListArticleActivity target) {
    // The decor view covers the whole window, so the lookup works only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListArticleActivity_ViewBinding(ListArticleActivity target, View source) {
    this.target = target;

    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.recycler = null;
    target.mPrgLoading = null;
  }
}
