/*
 * Connects SearchFragment's view fields to an inflated layout and later disconnects them. The
 * constructor looks up each view by id and stores it on the target. It also attaches a click
 * listener to img_clear and tv_no_result that calls onViewClicked, and keeps those two views so
 * unbind can detach them. unbind clears the target's fields and both listeners, and a second call
 * throws.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private SearchFragment target;

  private View view7f0800e6;

  private View view7f0801c4;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type makes the helper throw, and
    // the description string names the field in that error.
    target.imvActionLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvActionLeft'", ImageView.class);
    target.rlActionLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlActionLeft'", RelativeLayout.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.ablToolbar = Utils.findRequiredViewAsType(source, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view7f0800e6 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after a click, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnEdtSearch = Utils.findRequiredViewAsType(source, R.id.ln_edt_search, "field 'lnEdtSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult' and method 'onViewClicked'");
    target.tvNoResult = Utils.castView(view, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    view7f0801c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progbar = Utils.findRequiredViewAsType(source, R.id.progbar, "field 'progbar'", ProgressBar.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'recycler'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old views.
    target.imvActionLeft = null;
    target.rlActionLeft = null;
    target.tvTitleToolbar = null;
    target.ablToolbar = null;
    target.edtSearch = null;
    target.imgClear = null;
    target.lnEdtSearch = null;
    target.tvNoResult = null;
    target.progbar = null;
    target.btnSearch = null;
    target.recycler = null;

    // Clears whatever click listener these two views hold now, which is only possible because the
    // constructor kept them.
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
  }
}
