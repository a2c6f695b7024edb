// Stand-in for Google Analytics' entry point, which no registry here serves. It sends nothing:
// each tracker it builds is a plain, silent one.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    /**
     * This returns a new object on every call, while the real getInstance returns one shared
     * instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
