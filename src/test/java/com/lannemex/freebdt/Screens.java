/*
 * Helpers shared by the screen tests. Screens are built with Robolectric's
 * buildActivity(...).setup(), and follow clicks a view, takes the intent that click started from
 * the application shadow and builds that activity with it. Time moves only when idle runs the main
 * looper, so delayed tasks and the database listener callbacks wait for it. The dialog helpers act
 * on the latest dialog shown, and prefs and breakLeft read the same SharedPreferences the app
 * writes.
 */
package com.lannemex.freebdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the tests share: opening screens as the app does, running the clock, and reading what the app shows and stores. */
final class Screens {

    /**
     * Going through the application context with MODE_PRIVATE gives the same file the app's
     * screens open under that name, and Robolectric starts each test with a fresh application.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // laid out and ready for clicks.
        return Robolectric.buildActivity(screen).setup();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return start(screen).get();
    }

    /** Opens the screen that an intent started by the app names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, and an intent without one throws a
        // NullPointerException here.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed to the controller so the new screen sees the extras the app put in
        // it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view of the screen and opens the screen that the click starts. */
    static <T extends Activity> T follow(Activity from, int view, Class<T> expected) throws Exception {
        from.findViewById(view).performClick();
        // next() takes the intent out of Robolectric's queue, so a second call gives the one after
        // it or null.
        Intent next = next();
        // A click that starts nothing, or starts another screen, fails with the intent it actually
        // got.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return open(next);
    }

    static Intent next() {
        // Returns null when no activity was started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String toast() {
        // Text of the most recent toast, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        // Assumes the latest dialog is a win dialog holding wincointext; any other dialog makes
        // this cast or lookup fail.
        return ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString();
    }

    static void collect() {
        // Clicks the collect button of the latest dialog, which the win tests use to start the
        // payout wait.
        dialog().findViewById(R.id.collectid).performClick();
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The database's value at a path, as a screen's listener gets it. */
    static Object database(String path) {
        // A one-element array lets the anonymous listener store a value in a local that the method
        // can return.
        final Object[] value = new Object[1];
        // Registering the listener queues one delivery of the current value on the main looper.
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Running the looper here delivers that first snapshot, and without it the method would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Milliseconds from now until the time a task's break stores. */
    static long breakLeft(String name) {
        // The break's end is stored as a string of epoch milliseconds in a preferences file named
        // after the task, under a key of the same name. A missing entry counts as "0", which gives
        // a large negative result.
        return Long.parseLong(prefs(name).getString(name, "0")) - System.currentTimeMillis();
    }
}
