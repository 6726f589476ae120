package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error: the only one given is "no fill".
 */
public class AdError {

    /**
     * Unlike the real error, this one has no code or message.
     */
    public static final AdError NO_FILL = new AdError();
}
