/*
 * Links MainAnime's five view fields to views found by id, searching the window's decor view or a
 * given root, and clears them again on unbind. Every lookup is required, so a root without one of
 * the ids fails at construction, and unbind works once: a second call finds target already null
 * and throws.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

public class MainAnime_ViewBinding implements Unbinder {
  private MainAnime target;

  public MainAnime_ViewBinding(MainAnime target) {
    // The decor view is the search root here, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainAnime_ViewBinding(MainAnime target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'contentContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.imgads = Utils.findRequiredViewAsType(source, R.id.imgads, "field 'imgads'", ImageView.class);
    target.textads = Utils.findRequiredViewAsType(source, R.id.textads, "field 'textads'", TextView.class);
    target.adMobView1 = Utils.findRequiredViewAsType(source, R.id.adMobView1, "field 'adMobView1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainAnime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.bottomBar = null;
    target.imgads = null;
    target.textads = null;
    target.adMobView1 = null;
  }
}
