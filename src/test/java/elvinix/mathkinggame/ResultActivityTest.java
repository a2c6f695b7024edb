/*
 * Covers ResultActivity driven only by its three miss counts: the scores and their formats, the
 * stars and message for each score range, the timed reveal of the rows with a sound for each,
 * sharing a screenshot, and leaving by home or back. Each activity is built directly from a
 * hand-made intent, so no round is played.
 */
package elvinix.mathkinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

public class ResultActivityTest extends AppTest {

    /**
     * The intent names no component; buildActivity supplies the activity class.
     */
    private ResultActivity showResult(int add, int multiple, int div) {
        Intent intent = new Intent()
                .putExtra("add", add)
                .putExtra("multiple", multiple)
                .putExtra("div", div);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /** The drawables of stars 1, 2 and 3, as "star" or "star_out". */
    private static String stars(ResultActivity result) {
        String stars = "";
        for (int id : new int[] {R.id.iv1, R.id.iv2, R.id.iv3}) {
            // The shadow gives back the resource id the drawable was loaded from. Its entry name
            // lets the test compare stars by name.
            int star = shadowOf(((ImageView) result.findViewById(id)).getDrawable()).getCreatedFromResId();
            stars += result.getResources().getResourceEntryName(star) + " ";
        }
        return stars.trim();
    }

    @Test
    public void scoresTheCountsAndShowsTheRowsOneASecond() {
        // Four of 16 additions missed gives 75.0 and two of 8 multiplications gives 75.0. The
        // total of 83.33 is the mean of 75, 75 and 100, not the share of 28 correct out of 32,
        // which would be 87.5. That score earns two stars.
        ResultActivity result = showResult(4, 2, 0);
        assertEquals("75.0 /100", text(result, R.id.tv_add));
        assertEquals("75.0 /100", text(result, R.id.tv_multiply));
        assertEquals("100.0 /100", text(result, R.id.tv_div));
        assertEquals("83.33 /100", text(result, R.id.tv_total));
        assertEquals("star star star_out", stars(result));
        assertEquals(result.getString(R.string.eighty_mark), text(result, R.id.tv_text));

        int[] rows = {R.id.liner1, R.id.liner2, R.id.liner3, R.id.liner4, R.id.liner5};
        // Row k is still hidden at 800 + 1000(k-1) ms and showing by 1200 + 1000(k-1) ms. By then
        // the entrance sound has played exactly k times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int shown = 1; shown <= rows.length; shown++) {
            assertEquals(View.INVISIBLE, result.findViewById(rows[shown - 1]).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(View.VISIBLE, result.findViewById(rows[shown - 1]).getVisibility());
            assertEquals(shown, shadowOf(result.soundPool).getResourcePlaybacks(R.raw.entrance).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    @Test
    public void eachRangeHasItsStarsAndMessage() {
        ResultActivity full = showResult(0, 0, 0);
        // The total shows two decimals even when it is whole, while each operation row shows one,
        // so the same score reads 100.00 against 100.0.
        assertEquals("100.00 /100", text(full, R.id.tv_total));
        assertEquals("star star star", stars(full));
        assertEquals(full.getString(R.string.fullmark), text(full, R.id.tv_text));

        // Six of 8 divisions missed gives 25, so the total is (100 + 100 + 25) / 3 = 75. That
        // gives one star and the sixty-to-eighty message.
        ResultActivity sixty = showResult(0, 0, 6);
        assertEquals("star star_out star_out", stars(sixty));
        assertEquals(sixty.getString(R.string.eghity_sixty), text(sixty, R.id.tv_text));

        // With every question missed, each row reads 0.0 and no star is lit.
        ResultActivity low = showResult(16, 8, 8);
        assertEquals("0.0 /100", text(low, R.id.tv_add));
        assertEquals("star_out star_out star_out", stars(low));
        assertEquals(low.getString(R.string.below_sixty), text(low, R.id.tv_text));
    }

    @Test
    public void shareWritesTheScreenshotAndOffersIt() {
        ResultActivity result = showResult(4, 2, 0);
        result.findViewById(R.id.bu_share).performClick();

        File image = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        // A length above zero shows that screenshot bytes were written to image.jpg at the root of
        // external storage.
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, with the file's Uri as the
        // stream and the share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(result.getString(R.string.share_intent), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeWithNoAdAndBackBothFinish() {
        ResultActivity home = showResult(0, 0, 0);
        home.findViewById(R.id.bu_home).performClick();
        assertTrue(home.isFinishing());

        // A second, fresh activity is used because the first is already finishing after home.
        ResultActivity back = showResult(0, 0, 0);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
