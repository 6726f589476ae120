/*
 * Binds BlankFragmentDemo1's list view from its inflated layout and clears it on unbind; the
 * lookup fails if the view is missing or of another type.
 */
package com.brilevia.animetv.demo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilevia.animetv.LoadMoreListView;
import com.brilevia.animetv.R;

public class BlankFragmentDemo1_ViewBinding implements Unbinder {
  private BlankFragmentDemo1 target;

  public BlankFragmentDemo1_ViewBinding(BlankFragmentDemo1 target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    BlankFragmentDemo1 target = this.target;
    // Bindings can be cleared once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
