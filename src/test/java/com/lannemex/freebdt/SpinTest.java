/*
 * Covers the Spin screen. A spin opens a win dialog, and the points should be paid only after
 * collect and a countdown, while the spin button stays disabled. The second test seeds spincount
 * at 15 so the next spin is the sixteenth. It expects the dollar bonus, a thirty-minute break
 * under spintime, a refusal toast on later spins, and a countdown dialog when MainActivity's
 * spinner is clicked during the break. The third expects back press to open MainActivity and stop
 * the pending payout.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.breakLeft;
import static com.lannemex.freebdt.Screens.collect;
import static com.lannemex.freebdt.Screens.dialog;
import static com.lannemex.freebdt.Screens.dialogText;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Spin pays points per spin, the dollar bonus on the 16th, then sets the break. */
@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    @Test
    public void aSpinEarnsTheDrawnPointsAfterItsCountdown() throws Exception {
        Spin spin = follow(open(MainActivity.class), R.id.spinner, Spin.class);
        spin.findViewById(R.id.spinid).performClick();
        // spin_point is read after the click, and the test accepts any value from 10 to 19.
        int prize = spin.spin_point;
        assertTrue(prize >= 10 && prize < 20);
        assertEquals("Congratulation \n You Win " + prize + " point", dialogText());
        collect();
        // At 5 seconds nothing is paid and the button is still off; by 11 seconds (5 + 6) both
        // have changed, which puts the payout timer between 5 and 11 seconds.
        idle(5);
        assertFalse(spin.findViewById(R.id.spinid).isEnabled());
        assertEquals(0, prefs("FreeBDT").getInt("point", 0));
        idle(6);
        assertTrue(spin.findViewById(R.id.spinid).isEnabled());
        assertEquals(prize, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("spincount", 0));
    }

    @Test
    public void theSixteenthSpinPaysTheBonusAndSetsTheBreak() {
        prefs("FreeBDT").edit().putInt("spincount", 15).commit();
        Spin spin = open(Spin.class);
        spin.findViewById(R.id.spinid).performClick();
        assertEquals("Collect your  \n $ 0.01 Bonus !", dialogText());
        collect();
        // The bonus payout needs the longer 121-second wait.
        idle(121);
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertEquals(16, prefs("FreeBDT").getInt("spincount", 0));
        assertEquals(30 * 60 * 1000, breakLeft("spintime"), 5000);

        spin.findViewById(R.id.spinid).performClick();
        assertEquals("No More for Now", toast());

        // On a fresh MainActivity, idle(0) runs the tasks already due, which lets the break dialog
        // appear before it is read.
        open(MainActivity.class).findViewById(R.id.spinner).performClick();
        idle(0);
        assertNotNull(dialog().findViewById(R.id.ll));
        // More than 29 minutes left shows the countdown starts from the stored break end rather
        // than from a fresh thirty minutes or zero.
        assertTrue(((CountdownView) dialog().findViewById(R.id.ll)).getRemainTime() > 29 * 60 * 1000);
    }

    @Test
    public void backReturnsToMainActivityAndCancelsTheCountdown() {
        Spin spin = open(Spin.class);
        spin.findViewById(R.id.spinid).performClick();
        collect();
        idle(2);
        // Back is pressed two seconds into the countdown, before the 5-to-11-second payout seen in
        // the first test.
        spin.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Twenty more seconds would let any surviving countdown fire, so spincount still at 0
        // shows the countdown was stopped.
        idle(20);
        assertEquals(0, prefs("FreeBDT").getInt("spincount", 0));
    }
}
