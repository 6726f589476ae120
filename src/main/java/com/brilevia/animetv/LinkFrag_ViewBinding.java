/*
 * Binds and releases LinkFrag's view fields for ButterKnife. The two-argument constructor looks up
 * each id under source and casts it, and Utils.findRequiredViewAsType throws with the given field
 * description when a view is missing or has the wrong type. unbind sets every bound field to null
 * and clears the target, so a second call throws IllegalStateException.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LinkFrag_ViewBinding implements Unbinder {
  private LinkFrag target;

  @UiThread
  public LinkFrag_ViewBinding(LinkFrag target) {
    // Searches the whole window from its decor view, so this only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkFrag_ViewBinding(LinkFrag target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'loading'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDown, "field 'btnDown'", Button.class);
    target.imgads = Utils.findRequiredViewAsType(source, R.id.imgads, "field 'imgads'", ImageView.class);
    target.textads = Utils.findRequiredViewAsType(source, R.id.textads, "field 'textads'", TextView.class);
    target.adMobView1 = Utils.findRequiredViewAsType(source, R.id.adMobView1, "field 'adMobView1'", RelativeLayout.class);
    target.btnWatchPlayer = Utils.findRequiredViewAsType(source, R.id.btnWatchPlayer, "field 'btnWatchPlayer'", Button.class);
    target.tvif = Utils.findRequiredViewAsType(source, R.id.tvif, "field 'tvif'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkFrag target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.tvName = null;
    target.btnDown = null;
    target.imgads = null;
    target.textads = null;
    target.adMobView1 = null;
    target.btnWatchPlayer = null;
    target.tvif = null;
  }
}
