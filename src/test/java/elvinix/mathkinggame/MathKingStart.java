/*
 * Runs the app instead of checking it. It looks up the launcher activity named in the manifest and
 * builds it through setup. It then prints the text of every visible TextView, first in the
 * activity's window and then in the latest dialog, walking each view tree depth first in child
 * order.
 */
package elvinix.mathkinggame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric from its manifest's launcher and prints what the screen
 * shows. Run it with {@code mvn -q test -Dtest=MathKingStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class MathKingStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, resume and visible, so the views are attached and isShown
        // can be true.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Screen " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        System.out.println("Dialog:");
        // This relies on the launcher opening a dialog while it starts, as the menu does with its
        // splash. getLatestDialog is null when none was shown.
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for a view inside an invisible or gone parent, so hidden text is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
