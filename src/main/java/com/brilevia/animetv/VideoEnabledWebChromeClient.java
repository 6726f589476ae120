/*
 * The WebView calls onShowCustomView with its full-screen video view, and the client stores that
 * view and its callback, hides the page layout and adds the video to the video container.
 * onHideCustomView reverses this and clears the stored state, and onBackPressed lets the activity
 * route Back through the same exit. isVideoFullscreen ties the steps together, so hiding when not
 * full screen does nothing.
 */
package com.brilevia.animetv;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web page's full-screen video in videoLayout in place of nonVideoLayout, and tells the
 * callback each time full screen is entered or left.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    /**
     * True only between a show and its matching hide; it guards against removing a view that was
     * never added.
     */
    private boolean isVideoFullscreen = false;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the page laid out, so it returns in place when the video is removed.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (isVideoFullscreen) {
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoView);
            activityNonVideoView.setVisibility(View.VISIBLE);
            if (videoViewCallback != null) {
                // Tells the WebView the custom view is gone so it can leave full-screen playback.
                videoViewCallback.onCustomViewHidden();
            }
            isVideoFullscreen = false;
            videoView = null;
            videoViewCallback = null;
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * Leaves full screen when in it; returns whether it did.
     */
    public boolean onBackPressed() {
        // An activity calling this from its own onBackPressed should skip the default Back
        // handling when it returns true, or Back would also close the screen.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
