package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the BottomBar library's view, which is not served: its tabs are the child views
 * of the layout (tab_home, tab_library, tab_games). Setting the listener selects the first tab at
 * once, as the real bar does; a tap on a tab reports its id.
 */
public class BottomBar extends LinearLayout {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final View tab = getChildAt(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap reports its tab, even the one already selected; the real bar sends
                    // a repeat tap to its reselect listener instead.
                    selectTab(tab);
                    listener.onTabSelected(tab.getId());
                }
            });
        }
        if (getChildCount() > 0) {
            getChildAt(0).performClick();
        }
    }

    private void selectTab(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == selected);
        }
    }
}
