/*
 * Fills the view fields of a chapter row holder from the row's own root view and nulls them on
 * unbind, where a second call throws.
 */
package com.brilevia.animetv;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailChapterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DetailChapterAdapter.MyViewHolder target;

  /**
   * Takes the row root explicitly, since a row holder has no window to search; all five ids must
   * be in the row layout or the lookup throws.
   */
  public DetailChapterAdapter$MyViewHolder_ViewBinding(DetailChapterAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.itemChap = Utils.findRequiredViewAsType(source, R.id.itemChap, "field 'itemChap'", LinearLayout.class);
    // download and downloaded are two separate buttons bound from the ids btn_download and
    // btn_downloaded.
    target.download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'download'", Button.class);
    target.downloaded = Utils.findRequiredViewAsType(source, R.id.btn_downloaded, "field 'downloaded'", Button.class);
  }

  @Override
  public void unbind() {
    DetailChapterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHour = null;
    target.itemChap = null;
    target.download = null;
    target.downloaded = null;
  }
}
