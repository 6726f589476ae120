package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad type; no ad is ever served here.
 */
public interface Ad {
}
