package com.roughike.bottombar;

/**
 * Stand-in for the BottomBar library's tab listener, which is not served.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
