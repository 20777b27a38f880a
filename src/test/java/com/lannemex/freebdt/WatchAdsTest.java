/*
 * Drives WatchAds. Clicking its watchads view should open a win dialog for 10 points, which are
 * paid and the view counter incremented once collect is clicked and eleven seconds pass. Seeding
 * watchadscount at 15 makes the next view the sixteenth, which should pay the dollar bonus after
 * 121 seconds, store a thirty-minute break under watchadstime and refuse later views with a toast.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.breakLeft;
import static com.lannemex.freebdt.Screens.collect;
import static com.lannemex.freebdt.Screens.dialogText;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WatchAds pays watchads_point a view and the dollar bonus on the 16th. */
@RunWith(RobolectricTestRunner.class)
public class WatchAdsTest {

    @Test
    public void aViewEarnsWatchadsPointAfterTheCountdown() throws Exception {
        // R.id.watchads names the button on MainActivity and the view on WatchAds, and
        // findViewById searches each screen's own layout.
        WatchAds ads = follow(open(MainActivity.class), R.id.watchads, WatchAds.class);
        ads.findViewById(R.id.watchads).performClick();
        assertEquals("Congratulation \n You Win 10 point", dialogText());
        collect();
        idle(11);
        assertEquals(10, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("watchadscount", 0));
    }

    @Test
    public void theSixteenthPaysTheBonusAndSetsTheBreak() {
        prefs("FreeBDT").edit().putInt("watchadscount", 15).commit();
        WatchAds ads = open(WatchAds.class);
        ads.findViewById(R.id.watchads).performClick();
        assertEquals("Collect your  \n $ 0.01 Bonus !", dialogText());
        collect();
        idle(121);
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertEquals(16, prefs("FreeBDT").getInt("watchadscount", 0));
        // 30 * 60 * 1000 = 1,800,000 ms, checked within 5 seconds of test time.
        assertEquals(30 * 60 * 1000, breakLeft("watchadstime"), 5000);
        ads.findViewById(R.id.watchads).performClick();
        assertEquals("No More for Now", toast());
    }
}
