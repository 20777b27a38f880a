/*
 * Covers WorkVideo, whose entries run from workvideo1 to workvideo15. An entry opens only after
 * the one before it is done, through an intent whose data is the video's address, and after 101
 * seconds of looper time the test expects a toast and 80 points. The second test marks entries 1
 * to 14 as watched through watchvisit keys, opens the fifteenth and expects a completed flag and a
 * four-hour break stored under WatchVisittime.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.breakLeft;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.text;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WorkVideo opens the videos in order, pays each after its timer and sets the break after the 15th. */
@RunWith(RobolectricTestRunner.class)
public class WorkVideoTest {

    @Test
    public void videosOpenInOrderAndEachEarnsAfterItsTimer() throws Exception {
        WorkVideo work = follow(open(MainActivity.class), R.id.watchvideo, WorkVideo.class);
        assertEquals("You will get 80 Points for watching each video. The more videos you watch, the more you can earn.",
                text(work, R.id.tv_notice));
        // Clicking the second entry before the first must be refused with a toast and start
        // nothing.
        work.findViewById(R.id.workvideo2).performClick();
        assertEquals("Please finish previous visit", toast());
        assertNull(next());

        work.findViewById(R.id.workvideo1).performClick();
        // getDataString gives the intent's URI, and next() consumes the intent so the later check
        // sees only the second video.
        assertEquals("https://www.youtube.com/watch?v=QbndFVBXw3Q", next().getDataString());
        idle(101);
        assertEquals("You Can Back Now", toast());
        assertEquals(80, prefs("FreeBDT").getInt("point", 0));

        // A new screen reads the saved progress: the first entry is expected to give the timer
        // message, while the second now opens.
        work = open(WorkVideo.class);
        work.findViewById(R.id.workvideo1).performClick();
        assertEquals("Please wait for finish the timer", toast());
        work.findViewById(R.id.workvideo2).performClick();
        assertEquals("https://www.youtube.com/watch?v=6N0OXPxN6j0", next().getDataString());
    }

    @Test
    public void theFifteenthVideoSetsTheBreak() {
        SharedPreferences.Editor watched = prefs("FreeBDT").edit();
        // Sets 1 for entries 1 to 14 in one editor and commits once, so the screen reads all of
        // them.
        for (int i = 1; i <= 14; i++) {
            watched.putInt("watchvisit" + i, 1);
        }
        watched.commit();
        open(WorkVideo.class).findViewById(R.id.workvideo15).performClick();
        // The fifteenth entry is expected to open the same address as the first.
        assertEquals("https://www.youtube.com/watch?v=QbndFVBXw3Q", next().getDataString());
        idle(101);
        assertEquals(1, prefs("FreeBDT").getInt("workvisittaskcomplete", 0));
        // 4 * 60 * 60 * 1000 = 14,400,000 ms, checked within 5 seconds.
        assertEquals(4 * 60 * 60 * 1000, breakLeft("WatchVisittime"), 5000);
    }
}
