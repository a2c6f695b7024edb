/*
 * Gives every test class that extends it the Robolectric runner and a cleanup step that runs after
 * each test.
 */
package elvinix.mathkinggame;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test starts MathKingApplication from the manifest, and so AnalyticsTrackers.initialize,
 * while Robolectric keeps static fields from one test to the next: forget the trackers after
 * each test so that the next start is a first one again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void forgetTrackers() throws Exception {
        // getDeclaredField reaches the private static field. Setting it on a null target clears
        // it, and a rename of the field would make every test fail here with NoSuchFieldException.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
