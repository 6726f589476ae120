/*
 * Looks up the detail screen's views by resource id and stores them into the fields of a
 * DetailArticleActivity, then clears those fields on unbind. The constructor does every lookup at
 * once, so each listed id must exist in the layout with the stated view type before the activity
 * can use these fields. One binding object holds a single target and can be unbound only once.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

public class DetailArticleActivity_ViewBinding implements Unbinder {
  private DetailArticleActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found; the content view must already be set when this runs.
   */
  public DetailArticleActivity_ViewBinding(DetailArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws, naming the field from its quoted text, when the id is
   * absent or the view is of another class, so one missing view stops the whole binding.
   */
  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View source) {
    this.target = target;

    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.toggleChapter = Utils.findRequiredViewAsType(source, R.id.toggle_chapter, "field 'toggleChapter'", ToggleButton.class);
    target.toggleSummary = Utils.findRequiredViewAsType(source, R.id.toggle_summary, "field 'toggleSummary'", ToggleButton.class);
    target.toggleResume = Utils.findRequiredViewAsType(source, R.id.toggle_resume, "field 'toggleResume'", ToggleButton.class);
    // The resource id is spelled toggle_firt while the field is toggleFirst; the layout must use
    // the id as written.
    target.toggleFirst = Utils.findRequiredViewAsType(source, R.id.toggle_firt, "field 'toggleFirst'", ToggleButton.class);
    target.rcvChapter = Utils.findRequiredViewAsType(source, R.id.rcv_chapter, "field 'rcvChapter'", RecyclerView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", MaterialFavoriteButton.class);
    target.linearFavorite = Utils.findRequiredViewAsType(source, R.id.linear_favorite, "field 'linearFavorite'", LinearLayout.class);
    target.imgads = Utils.findRequiredViewAsType(source, R.id.imgads, "field 'imgads'", ImageView.class);
    target.textads = Utils.findRequiredViewAsType(source, R.id.textads, "field 'textads'", TextView.class);
    target.adMobView1 = Utils.findRequiredViewAsType(source, R.id.adMobView1, "field 'adMobView1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DetailArticleActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means later calls are caught by the check above.
    this.target = null;

    target.mPrgLoading = null;
    target.imgThumbnail = null;
    target.tv_des = null;
    target.toggleChapter = null;
    target.toggleSummary = null;
    target.toggleResume = null;
    target.toggleFirst = null;
    target.rcvChapter = null;
    target.tvSummary = null;
    target.imgFavorite = null;
    target.linearFavorite = null;
    target.imgads = null;
    target.textads = null;
    target.adMobView1 = null;
  }
}
