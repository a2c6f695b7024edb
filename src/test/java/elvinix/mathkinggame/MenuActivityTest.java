/*
 * Covers MenuActivity's start and its buttons: the splash timing, the rate dialog's two buttons
 * and the stored "rate" value, the level buttons with their sound and animations, the developer
 * link, and the exit dialog on back. Every test starts through startMenu, which fixes what the
 * menu's Random returns, so whether the rate dialog appears is fixed too. The tests show that a
 * draw of 0 leaves the splash as the latest dialog and a draw of 1 brings up the rate dialog while
 * nothing has been stored.
 */
package elvinix.mathkinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.Random;

public class MenuActivityTest extends AppTest {

    /** Starts the menu with a random that draws {@code draw} for the rate dialog's nextInt(5). */
    private MenuActivity startMenu(final int draw) {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
        // The field is replaced after buildActivity but before setup runs onCreate, so the fixed
        // draw is already in place when the menu decides about the rate dialog.
        controller.get().random = new Random() {
            @Override
            public int nextInt(int bound) {
                // Every bound returns the same draw, so any other nextInt call the menu makes gets
                // it as well.
                return draw;
            }
        };
        return controller.setup().get();
    }

    @Test
    public void splashCannotBeCancelledAndClosesAfterThreeAndAHalfSeconds() {
        startMenu(0);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.findViewById(R.id.tv_text).isShown());
        assertFalse(shadowOf(splash).isCancelable());

        // Idling 3300 ms and then 400 ms more brackets the close. The splash still shows at 3.3 s
        // and is gone by 3.7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(splash.isShowing());
    }

    @Test
    public void rateDialogVoteOpensTheStoreAndIsNotAskedAgain() {
        MenuActivity menu = startMenu(1);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bu_vote).performClick();

        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=elvinix.mathkinggame",
                store.getDataString());
        assertFalse(rate.isShowing());
        // Voting stores 1 under "rate" in the private "math_king" preferences, while "later"
        // leaves the default 0.
        assertEquals(1, menu.getSharedPreferences("math_king", Context.MODE_PRIVATE).getInt("rate", 0));

        // Voted: the same draw no longer asks.
        startMenu(1);
        // A null bu_vote shows that the latest dialog is not the rate dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bu_vote));
    }

    @Test
    public void rateDialogLaterOnlyDismisses() {
        MenuActivity menu = startMenu(1);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bu_later).performClick();
        assertFalse(rate.isShowing());
        // A null next intent shows that "later" started nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(0, menu.getSharedPreferences("math_king", Context.MODE_PRIVATE).getInt("rate", 0));
    }

    @Test
    public void levelButtonsStartTheGameAtLevelOneAndTwelve() {
        MenuActivity menu = startMenu(0);
        // The shadow records every play on the menu's soundPool, so the button sound can be
        // checked by its raw resource.
        ShadowSoundPool sounds = shadowOf(menu.soundPool);

        menu.findViewById(R.id.bu1).performClick();
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(MathKingGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", 0));
        assertTrue(sounds.wasResourcePlayed(R.raw.button));
        assertEquals(R.anim.activity_1, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_2, shadowOf(menu).getPendingTransitionExitAnimationResourceId());

        // getNextStartedActivity removes the intent it returns, so this call sees only the start
        // made by bu3.
        menu.findViewById(R.id.bu3).performClick();
        game = shadowOf(menu).getNextStartedActivity();
        assertEquals(MathKingGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(12, game.getIntExtra("level", 0));
    }

    @Test
    public void developerButtonOpensTheDeveloperPage() {
        MenuActivity menu = startMenu(0);
        menu.findViewById(R.id.bu4).performClick();

        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=example_studio", page.getDataString());
    }

    @Test
    public void backAsksBeforeExitingAndNoStaysOnTheMenu() {
        MenuActivity menu = startMenu(0);
        // The splash is kept so that the exit dialog can be told apart from it, since both are
        // tracked as dialogs.
        Dialog splash = ShadowDialog.getLatestDialog();
        menu.onBackPressed();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != splash && exit.isShowing());
        exit.findViewById(R.id.bu_no).performClick();
        assertFalse(exit.isShowing());
        // isFinishing being false shows that "no" closed only the dialog and left the menu
        // running.
        assertFalse(menu.isFinishing());
    }
}
