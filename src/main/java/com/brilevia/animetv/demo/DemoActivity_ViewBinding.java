/*
 * Binds DemoActivity's ViewPager and TabLayout and clears both on unbind; binding fails if either
 * view is missing or of another type.
 */
package com.brilevia.animetv.demo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brilevia.animetv.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  /**
   * Looks the views up in the window's decor view, so the activity's content view must be set
   * first.
   */
  public DemoActivity_ViewBinding(DemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemoActivity_ViewBinding(DemoActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
  }
}
