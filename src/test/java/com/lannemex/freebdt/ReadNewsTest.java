/*
 * Robolectric tests of the news task. MainActivity's tile leads to ReadNewsSelection and then to a
 * news screen whose collect opens the news link and pays 20 points after a 40-second countdown.
 * Leaving and returning before that ends cancels it, and ReadNews2 falls back to a fixed link
 * before the database answers. The twelfth read pays a 50-point bonus and a 4-hour break, and
 * ReadNews2 opens only while its database switch reads on, resetting a finished round.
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
import static com.lannemex.freebdt.Screens.start;
import static com.lannemex.freebdt.Screens.text;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** MainActivity opens ReadNewsSelection; each news pays readnews_point, the 12th the install bonus. */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {

    @Test
    public void theReadNewsTileLeadsToANewsThatPaysAfterFortySeconds() throws Exception {
        ReadNewsSelection selection = follow(open(MainActivity.class), R.id.readnews, ReadNewsSelection.class);
        ReadNews1 news = follow(selection, R.id.readnews1, ReadNews1.class);
        news.findViewById(R.id.readnews).performClick();
        assertEquals("Congratulation \n You Win 20 point", dialogText());
        collect();
        assertEquals("https://news1.example.com", next().getDataString());
        // 41 seconds passes the 40-second countdown.
        idle(41);
        assertEquals(20, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("readnewscount1", 0));
    }

    @Test
    public void comingBackBeforeTheCountdownEndsPaysNothingAndTheNewsCanBeReadAgain() {
        // Both news screens are checked the same way, each in a freshly started instance, and the
        // point total must stay 0 across both.
        for (Class<? extends Activity> screen : new Class[] {ReadNews1.class, ReadNews2.class}) {
            ActivityController<? extends Activity> news = start(screen);
            news.get().findViewById(R.id.readnews).performClick();
            collect();
            idle(10);
            // pause().resume() stands for leaving to the link and coming back. The countdown is
            // dropped, the button is enabled again with its label reset, and waiting past 40
            // seconds then pays nothing.
            news.pause().resume();
            assertTrue(news.get().findViewById(R.id.readnews).isEnabled());
            assertEquals("Read News", text(news.get(), R.id.tv_readnews));
            idle(41);
            assertEquals(0, prefs("FreeBDT").getInt("point", 0));
            news.get().findViewById(R.id.readnews).performClick();
            assertEquals("Congratulation \n You Win 20 point", dialogText());
        }
    }

    @Test
    public void theSecondNewsOpensItsLinkEvenBeforeTheDatabaseAnswers() {
        // created, started and resumed, with the looper not yet run: the database has not answered
        ReadNews2 news = Robolectric.buildActivity(ReadNews2.class).create().start().resume().get();
        // Collect still opens a link although the database has not answered, unlike MainActivity's
        // links.
        news.findViewById(R.id.readnews).performClick();
        collect();
        assertEquals("https://readnews.example", next().getDataString());
    }

    @Test
    public void theTwelfthPaysTheInstallBonusAndSetsTheBreak() {
        prefs("FreeBDT").edit().putInt("readnewscount1", 11).commit();
        ReadNews1 news = open(ReadNews1.class);
        news.findViewById(R.id.readnews).performClick();
        // The bonus here is points, not dollars: 50 is added to the point total.
        assertEquals("Collect your \n 50 Bonus !", dialogText());
        collect();
        assertEquals("https://news1.example.com", next().getDataString());
        idle(121);
        assertEquals(50, prefs("FreeBDT").getInt("point", 0));
        assertEquals(12, prefs("FreeBDT").getInt("readnewscount1", 0));
        // The readnewstime1 break is expected to have about 4 hours left, within 5 seconds.
        assertEquals(4 * 60 * 60 * 1000, breakLeft("readnewstime1"), 5000);
        news.findViewById(R.id.readnews).performClick();
        assertEquals("No More for Now", toast());

        // During the break the selection's first item opens no screen and shows a dialog with the
        // countdown view instead.
        open(ReadNewsSelection.class).findViewById(R.id.readnews1).performClick();
        assertNull(next());
        assertNotNull(dialog().findViewById(R.id.ll));
    }

    @Test
    public void theSecondNewsOpensWhileSwitchedOnAndStartsANewRound() throws Exception {
        prefs("FreeBDT").edit().putInt("readnewscount2", 12).commit();
        ReadNews2 news = follow(open(ReadNewsSelection.class), R.id.readnews2, ReadNews2.class);
        // Opening ReadNews2 after a full round of 12 resets readnewscount2 to 0, so the first read
        // afterwards counts as 1.
        assertEquals(0, prefs("FreeBDT").getInt("readnewscount2", -1));
        news.findViewById(R.id.readnews).performClick();
        collect();
        assertEquals("https://news2.example.com", next().getDataString());
        idle(41);
        assertEquals(20, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("readnewscount2", 0));

        // Switching Readnews2ONOfF to off makes a newly opened selection toast instead of opening
        // ReadNews2. The finally block sets it back to on for later tests.
        FirebaseDatabase.getInstance().getReference("Readnews2ONOfF").setValue("off");
        try {
            ReadNewsSelection selection = open(ReadNewsSelection.class);
            selection.findViewById(R.id.readnews2).performClick();
            assertEquals("Comming Soon...", toast());
            assertNull(next());
        } finally {
            FirebaseDatabase.getInstance().getReference("Readnews2ONOfF").setValue("on");
        }
    }
}
