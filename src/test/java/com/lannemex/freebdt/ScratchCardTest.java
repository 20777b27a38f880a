/*
 * Checks the scratch-card screen under Robolectric. The first test reaches it from MainActivity,
 * scratches the card with synthetic touches and expects the shown prize in the FreeBDT preferences
 * once collect is clicked and eleven seconds of looper time pass. The second seeds the card
 * counter at 11, so the next card is the twelfth, and expects the dollar bonus, the counter at 12
 * and a thirty-minute break stored under scratchtime. Each step works on the dialog that the step
 * before it opened.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.breakLeft;
import static com.lannemex.freebdt.Screens.collect;
import static com.lannemex.freebdt.Screens.dialog;
import static com.lannemex.freebdt.Screens.dialogText;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scratched card pays its points; the last card pays the dollar bonus and sets the break. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    /** Drags a finger across the whole card, row by row. */
    private static Dialog scratch(ScratchCard screen) {
        // setup() has already laid the screen out, and a zero width would make every stroke below
        // cover nothing, so the test stops here instead.
        ScratchCardLayout card = screen.findViewById(R.id.scratchCard);
        assertTrue(card.getWidth() > 0);
        // ShadowDialog only reports the latest dialog, so keeping this reference lets the identity
        // check below tell a fresh win dialog from an older one.
        Dialog before = dialog();
        long now = SystemClock.uptimeMillis();
        // Three strokes at 15, 45 and 75 percent of the height: on a 300-pixel card they run at y
        // = 45, 135 and 225, each from the left edge to width - 1 so the point stays inside the
        // view.
        for (float row : new float[] {0.15f, 0.45f, 0.75f}) {
            float y = card.getHeight() * row;
            // All events share one timestamp, and each stroke is just down, one move to the far
            // edge, and up.
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth() - 1, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getWidth() - 1, y, 0));
        }
        assertNotSame("the card gave no win dialog", before, dialog());
        return dialog();
    }

    @Test
    public void aScratchedCardEarnsItsPointsAfterTheCountdown() throws Exception {
        // Reaching the screen through MainActivity's R.id.scratchCard click also checks that the
        // click starts ScratchCard.
        ScratchCard screen = follow(open(MainActivity.class), R.id.scratchCard, ScratchCard.class);
        // The prize is read from the screen's own field, so the assertions follow whatever value
        // the screen holds rather than a fixed number.
        int prize = screen.Scratch_point;
        assertEquals("  " + prize + "\nCoins!", text(screen, R.id.tv_scratch_point));
        scratch(screen);
        assertEquals("Congratulation \n You Win " + prize + " point", dialogText());
        collect();
        // Eleven seconds of looper time carry the screen past its payout wait, which only runs
        // under idle.
        idle(11);
        assertEquals(prize, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("currentScratch", 0));
        // scratch() asserts that a second, newer dialog appears on the same screen.
        scratch(screen);
    }

    @Test
    public void theLastCardPaysTheBonusAndSetsTheBreak() {
        // commit() writes before the screen opens, so the screen reads 11 and the scratch below is
        // the twelfth.
        prefs("FreeBDT").edit().putInt("currentScratch", 11).commit();
        ScratchCard screen = open(ScratchCard.class);
        scratch(screen);
        assertEquals("Collect your \n $ 0.01  Bonus ! ", dialogText());
        collect();
        // This payout needs the longer 121-second wait before the preferences change.
        idle(121);
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, prefs("FreeBDT").getInt("currentScratch", 0));
        // breakLeft subtracts now from the stored end, and 30 * 60 * 1000 = 1,800,000 ms is
        // checked within 5 seconds to allow for the test's own run time.
        assertEquals(30 * 60 * 1000, breakLeft("scratchtime"), 5000);
    }
}
