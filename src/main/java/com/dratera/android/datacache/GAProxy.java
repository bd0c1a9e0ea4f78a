/*
 * Offers static tracking entry points whose method bodies are empty, so calls record nothing; the
 * two-argument trackEvent forwards with a fixed category and a value of 0.
 */
package com.dratera.android.datacache;

public class GAProxy {

    private static int gateForNewTrackCount = 20;
    private static int trackCount = 0;
    private static final String TRACKER_COUNT = "ga_tracker_count";

    public static void trackPageView(final String view) {
    }

    public static void trackEvent(final String action, final String label) {
        trackEvent("其它", action, label, 0);
    }

    public static void trackEvent(final String category, final String action,
            final String label, final int value) {

    }

    public static void initTracker() {
    }

    public static void storeTracker() {
    }

}
