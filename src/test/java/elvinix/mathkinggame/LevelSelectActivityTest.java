/*
 * Reaches the level list the way a player does, through the menu's bu2 button. It checks the ten
 * rows and their first and last labels, taps "Level 5", and checks the game intent, its level
 * extra and the enter animation.
 */
package elvinix.mathkinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelSelectActivityTest extends AppTest {

    @Test
    public void modeButtonOffersLevelsTwoToElevenAndStartsTheChosenOne() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.bu2).performClick();
        // Robolectric records the started intent instead of launching it, so each next activity is
        // built by hand from that intent.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        LevelSelectActivity levels = Robolectric.buildActivity(LevelSelectActivity.class, intent).setup().get();

        ListView list = (ListView) levels.findViewById(R.id.lv_levels);
        assertEquals(10, list.getCount());
        assertEquals("Level 2", list.getItemAtPosition(0));
        assertEquals("Level 11", list.getItemAtPosition(9));
        // "Level 5" is at position 3, so getting level 5 back shows that the FIRST_LEVEL offset is
        // applied.
        shadowOf(list).clickFirstItemContainingText("Level 5");

        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(MathKingGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("level", 0));
        assertEquals(R.anim.activity_1, shadowOf(levels).getPendingTransitionEnterAnimationResourceId());
    }
}
