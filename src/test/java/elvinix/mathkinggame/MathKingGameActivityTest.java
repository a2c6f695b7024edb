/*
 * Plays full rounds through the real widgets. It starts the game from a menu button, reads each
 * question's text, solves it by parsing and types the result, or the result plus one to get it
 * wrong. It then checks either the miss counts and the result intent, or the form of every
 * question at level 12.
 */
package elvinix.mathkinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MathKingGameActivityTest extends AppTest {

    /** Starts the game the way the menu's button {@code buttonId} does. */
    private MathKingGameActivity startFromMenu(int buttonId) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(buttonId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(MathKingGameActivity.class, intent).setup().get();
    }

    private static String question(MathKingGameActivity game) {
        return ((TextView) game.findViewById(R.id.tv_question)).getText().toString();
    }

    /** Works out the shown question, "a + b", "a × b" or "a ÷ b". */
    private static int solve(String question) {
        // Splitting on single spaces depends on the game's exact "a op b" layout. Index 0 is the
        // left number, 1 the sign and 2 the right number.
        String[] parts = question.split(" ");
        int a = Integer.parseInt(parts[0]);
        int b = Integer.parseInt(parts[2]);
        // Integer division is enough here because every division question is an exact product: "12
        // ÷ 3" gives 4.
        return parts[1].equals("+") ? a + b : parts[1].equals("×") ? a * b : a / b;
    }

    private static void answer(MathKingGameActivity game, String typed) {
        ((EditText) game.findViewById(R.id.et_answer)).setText(typed);
        game.findViewById(R.id.bu_answer).performClick();
    }

    @Test
    public void roundCountsWrongAnswersPerOperationAndShowsTheResult() {
        MathKingGameActivity game = startFromMenu(R.id.bu1);
        for (int number = 0; number < 32; number++) {
            String question = question(game);
            // At question 5 an empty answer is tried first. The question must stay the same, and
            // then the correct answer follows.
            if (number == 5) {
                answer(game, "");
                assertEquals(question, question(game));
            }
            // Misses at 0 and 15 fall in the add block, at 16 in the multiply block and at 31 in
            // the divide block, which gives the expected 2, 1 and 1. Numbers 15 and 16 sit on
            // either side of the first boundary.
            boolean wrong = number == 0 || number == 15 || number == 16 || number == 31;
            answer(game, String.valueOf(solve(question) + (wrong ? 1 : 0)));
            assertEquals("", ((EditText) game.findViewById(R.id.et_answer)).getText().toString());
        }

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("add", -1));
        assertEquals(1, result.getIntExtra("multiple", -1));
        assertEquals(1, result.getIntExtra("div", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void questionsFollowTheLevel() {
        // bu3 starts level 12, as MenuActivityTest checks, so every question must include 12.
        MathKingGameActivity game = startFromMenu(R.id.bu3);
        for (int number = 0; number < 32; number++) {
            String[] parts = question(game).split(" ");
            String operation = number < 16 ? "+" : number < 24 ? "×" : "÷";
            assertEquals(operation, parts[1]);
            // For division, n is recovered as the shown dividend over 12, because the game shows
            // level × n ÷ level.
            int n = operation.equals("÷") ? Integer.parseInt(parts[0]) / 12 : Integer.parseInt(parts[2]);
            assertTrue(n >= 1 && n <= 10);
            assertEquals(operation.equals("÷") ? 12 * n + " ÷ 12" : "12 " + operation + " " + n, question(game));
            answer(game, String.valueOf(solve(question(game))));
        }
    }
}
