/*
 * Binds the loading overlay, summary text and four download buttons of a DownloadActivity by id
 * and nulls them again on unbind.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Searches the window's decor view, so the content view must be set first.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All six ids are required; a missing id or a wrong view class throws with the quoted field
   * name.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'loading'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.btnDown1 = Utils.findRequiredViewAsType(source, R.id.btnDown1, "field 'btnDown1'", TextView.class);
    target.btnDown2 = Utils.findRequiredViewAsType(source, R.id.btnDown2, "field 'btnDown2'", TextView.class);
    target.btnDown3 = Utils.findRequiredViewAsType(source, R.id.btnDown3, "field 'btnDown3'", TextView.class);
    target.btnDown4 = Utils.findRequiredViewAsType(source, R.id.btnDown4, "field 'btnDown4'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = this.target;
    // Clearing twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.tv1 = null;
    target.btnDown1 = null;
    target.btnDown2 = null;
    target.btnDown3 = null;
    target.btnDown4 = null;
  }
}
