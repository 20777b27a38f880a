/*
 * Robolectric tests of MainActivity through the Screens helpers. They cover the dashboard labels,
 * the 1000-point conversion, the once-a-day check-in and links tapped before the database answers.
 * They also check that destroyed screens stop following database settings, what each tile and
 * drawer item opens, the timer a running break shows, and the reset of finished rounds. Tests that
 * change a database value restore it in a finally block, so later tests see the same data.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.collect;
import static com.lannemex.freebdt.Screens.database;
import static com.lannemex.freebdt.Screens.dialog;
import static com.lannemex.freebdt.Screens.dialogText;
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
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** MainActivity's dashboard, check-in, links, each task's break, and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lannemex.freebdt";

    @Test
    public void dashboardShowsTheUserAndConvertsAboveAThousandPoints() {
        prefs("FreeBDT").edit().putString("name", "dave").putString("email", "dave@mail.example")
                .putInt("point", 1500).putFloat("dollarcount", 1.5f).commit();
        MainActivity main = open(MainActivity.class);
        assertEquals("dave", text(main, R.id.nametextid));
        assertEquals("dave@mail.example", text(main, R.id.emailtextid));
        assertEquals("1500", text(main, R.id.tv_point));
        assertEquals("$ 1.5", text(main, R.id.tv_dollar));

        main.findViewById(R.id.tv_point).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(500, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1.55f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);

        prefs("FreeBDT").edit().putInt("point", 999).commit();
        // A new MainActivity is opened so that it reads the 999 written just before.
        open(MainActivity.class).findViewById(R.id.tv_point).performClick();
        assertEquals("You Need At least 1000 Point For Convert", toast());
        assertEquals(999, prefs("FreeBDT").getInt("point", 0));
    }

    @Test
    public void dailyCheckInPaysOncePerDay() {
        ActivityController<MainActivity> main = start(MainActivity.class);
        main.get().findViewById(R.id.dailychecking).performClick();
        assertEquals("Collect your \n $ 0.01 Bonus !", dialogText());
        collect();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://daily.example.com", link.getDataString());
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())),
                prefs("FreeBDT").getInt("server_date", 0));

        main.pause().resume();
        main.get().findViewById(R.id.dailychecking).performClick();
        assertEquals("No more for today...", toast());
        assertNull(next());
    }

    @Test
    public void linksTappedBeforeTheDatabaseAnswersOpenNothingAndTheCheckInStillPays() {
        // created, started and resumed, with the looper not yet run: the database has not answered
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        main.findViewById(R.id.support).performClick();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.howtoworkid, 0);
        menu.performIdentifierAction(R.id.aboutid, 0);
        main.findViewById(R.id.dailychecking).performClick();
        collect();
        assertNull(next());
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClosedScreenNoLongerFollowsTheDatabase() throws Exception {
        // each screen, a setting that it follows, another value for it, and the field that keeps it
        Object[][] screens = {{MainActivity.class, "telegram_link", "https://chat.example.com", "telegram_link"},
                {ReadNewsSelection.class, "Readnews2ONOfF", "off", "Readnews2ONOfF"},
                {ScratchCard.class, "break_time", 45L, "break_time"},
                {WorkVideo.class, "watchvideo_Notice", "Videos pay double today.", "notice"}};
        // Each screen is run through its whole lifecycle first, so any listener it still held
        // would overwrite the field when idle(0) delivers the change.
        for (Object[] screen : screens) {
            Activity closed = start((Class<Activity>) screen[0]).pause().stop().destroy().get();
            Field kept = ((Class<?>) screen[0]).getDeclaredField((String) screen[3]);
            // database() reads the current value so the finally block can put it back, keeping the
            // next row and later tests on the original data.
            Object before = kept.get(closed), setting = database((String) screen[1]);
            FirebaseDatabase.getInstance().getReference((String) screen[1]).setValue(screen[2]);
            try {
                idle(0);
                assertEquals(screen[0] + " still follows " + screen[1], before, kept.get(closed));
            } finally {
                FirebaseDatabase.getInstance().getReference((String) screen[1]).setValue(setting);
            }
        }
    }

    @Test
    public void tilesAndDrawerOpenTheirScreensAndLinks() {
        MainActivity main = open(MainActivity.class);
        Object[][] tiles = {{R.id.spinner, Spin.class}, {R.id.mathquiz, MathQuiz.class}, {R.id.watchads, WatchAds.class},
                {R.id.scratchCard, ScratchCard.class}, {R.id.watchvideo, WorkVideo.class}, {R.id.readnews, ReadNewsSelection.class},
                {R.id.invite, Invite.class}, {R.id.withraw, Redeem.class}};
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), next().getComponent().getClassName());
        }
        main.findViewById(R.id.support).performClick();
        assertEquals("https://support.example.com", next().getDataString());
        main.findViewById(R.id.rateus).performClick();
        assertEquals(STORE, next().getDataString());

        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.howtoworkid, 0);
        assertEquals("https://howtowork.example.com", next().getDataString());
        menu.performIdentifierAction(R.id.aboutid, 0);
        assertEquals("https://support.example.com", next().getDataString());
        menu.performIdentifierAction(R.id.rating, 0);
        assertEquals(STORE, next().getDataString());
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        menu.performIdentifierAction(R.id.refderid, 0);
        assertEquals(Invite.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.paymentid, 0);
        assertEquals(Redeem.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void whileABreakRunsTheTileShowsTheTimer() {
        long end = System.currentTimeMillis() + 10 * 60 * 1000;
        Object[][] tiles = {{R.id.spinner, "spintime"}, {R.id.mathquiz, "mathtime"}, {R.id.watchads, "watchadstime"},
                {R.id.scratchCard, "scratchtime"}, {R.id.watchvideo, "WatchVisittime"}};
        for (Object[] tile : tiles) {
            prefs((String) tile[1]).edit().putString((String) tile[1], end + "").commit();
        }
        MainActivity main = open(MainActivity.class);
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            assertNull(next());
            idle(0);
            CountdownView timer = dialog().findViewById(R.id.ll);
            assertNotNull(tile[1] + " shows no timer", timer);
            assertEquals(10 * 60 * 1000, timer.getRemainTime(), 5000);
        }
    }

    @Test
    public void finishedRoundsStartAgainAfterTheBreak() {
        // Counts are set at or past a round's end with no break stored. Every tile still opens its
        // screen, and all six counts read back as 0, with -1 as the default so a missing key
        // fails.
        prefs("FreeBDT").edit().putInt("spincount", 16).putInt("mathcount", 16).putInt("watchadscount", 16)
                .putInt("currentScratch", 12).putInt("workvisittaskcomplete", 1).putInt("watchvisit7", 1).commit();
        MainActivity main = open(MainActivity.class);
        for (int tile : new int[] {R.id.spinner, R.id.mathquiz, R.id.watchads, R.id.scratchCard, R.id.watchvideo}) {
            main.findViewById(tile).performClick();
            assertNotNull(next());
        }
        for (String count : new String[] {"spincount", "mathcount", "watchadscount", "currentScratch", "workvisittaskcomplete", "watchvisit7"}) {
            assertEquals(count, 0, prefs("FreeBDT").getInt(count, -1));
        }
    }
}
