package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network settings; test devices change nothing here.
 */
public class AdSettings {

    /**
     * The hash is ignored; the real call marks that device for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
