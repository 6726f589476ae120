package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in and analytics service that is not rebuilt here: the
 * calls the app makes do nothing.
 */
public final class FacebookSdk {

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    /**
     * The real call initializes the SDK; here it does nothing.
     */
    public static void fullyInitialize() {
    }
}
