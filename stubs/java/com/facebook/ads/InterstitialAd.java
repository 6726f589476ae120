package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial: no ad is ever served, so loadAd()
 * reports "no fill" to the listener when one is set, and show() shows nothing.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    /**
     * Context and placement id are ignored; the real ad loads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reported at once inside loadAd(); the real ad reports after its request.
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }
}
