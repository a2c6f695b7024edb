/*
 * Keeps one process-wide holder of Google Analytics trackers, one per target. initialize must run
 * exactly once before getInstance, and calling either out of order throws IllegalStateException.
 * getTracker builds a target's tracker from the app_tracker XML on its first request and returns
 * that same tracker afterwards. All three methods are synchronized, so concurrent first requests
 * still create a single tracker.
 */
package elvinix.mathkinggame;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {
    public enum AnalyticsTarget {
        APP,
    }

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<AnalyticsTarget, Tracker>();
    private final Context context;

    private AnalyticsTrackers(Context context) {
        // Stores the application context rather than the one passed in, so the static instance
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(AnalyticsTarget target) {
        if (!trackers.containsKey(target)) {

            switch (target) {
                case APP:
                    Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    trackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return trackers.get(target);
    }
}
