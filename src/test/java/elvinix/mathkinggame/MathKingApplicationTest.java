/*
 * Checks what starting the application leaves behind. The context is a MathKingApplication, the
 * trackers already exist and return the same APP tracker on every call, a second initialize throws
 * IllegalStateException, and the manifest's launcher is MenuActivity.
 */
package elvinix.mathkinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MathKingApplicationTest extends AppTest {

    @Test
    public void startInitializesTrackersOnceAndLaunchesTheMenu() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MathKingApplication);

        // No initialize is called in this test. getInstance succeeding shows that the application
        // start made the trackers, which holds only because AppTest cleared the previous test's
        // instance.
        AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
        assertNotNull(trackers.getTracker(AnalyticsTrackers.AnalyticsTarget.APP));
        assertSame(trackers.getTracker(AnalyticsTrackers.AnalyticsTarget.APP),
                trackers.getTracker(AnalyticsTrackers.AnalyticsTarget.APP));
        // The empty catch is the passing path. Any other exception type still fails the test.
        try {
            AnalyticsTrackers.initialize(context);
            fail("a second initialize must throw");
        } catch (IllegalStateException expected) {
        }

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
    }
}
