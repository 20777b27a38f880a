/*
 * Asks the package manager for the launcher intent, builds that activity with it, lets three
 * seconds of main-looper time pass and builds whatever activity the first one started. It then
 * walks the second screen's view tree from the decor view and prints every shown TextView, with
 * the hint in brackets when the text is empty. It asserts nothing, and a missing launcher or next
 * intent ends in a NullPointerException.
 */
package com.lannemex.freebdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric, as the README shows: fires the manifest's launcher intent, lets
 * SplashScreen do its work and prints the screen that opens with its texts.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher entry comes from the manifest Robolectric loads, so the run starts from the
        // app's declared launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        // Three seconds matches the wait StartTest gives SplashScreen before it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Read from the splash activity's shadow; null here means nothing was started, and the
        // next line then fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so such text is skipped, and
        // subclasses such as EditText and Button are printed too.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // For example, an empty EditText with hint Email prints as "  EditText: [Email]".
            System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null && text.getText().length() == 0 ? "[" + text.getHint() + "]" : ""));
        }
        // Recurses depth-first in child order, so lines come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
