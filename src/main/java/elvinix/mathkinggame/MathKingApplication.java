/*
 * At process start, records the application instance, runs the single analytics initialization and
 * creates the APP tracker before any activity is created.
 */
package elvinix.mathkinggame;

import android.app.Application;

public class MathKingApplication extends Application {

      private static MathKingApplication instance;

    public static final String TAG =  "ap";

      @Override
      public void onCreate() {
          super.onCreate();
          instance = this;

          AnalyticsTrackers.initialize(this);
          AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
      }
}
