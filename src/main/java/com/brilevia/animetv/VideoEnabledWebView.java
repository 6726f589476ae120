package com.brilevia.animetv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The player screen's web view; VideoEnabledWebChromeClient takes its videos full screen.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * The AttributeSet constructors let the view be declared in XML layouts.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
