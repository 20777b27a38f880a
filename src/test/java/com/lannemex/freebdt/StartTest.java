/*
 * Checks SplashScreen under Robolectric. After three seconds of looper time, the screen should
 * start SignIn for a new user, start MainActivity once islogin is set, and finish itself. Network
 * state is set through the ConnectivityManager shadow: a device with only a Wi-Fi entry must still
 * start. With both mobile and Wi-Fi disconnected, the screen should show a toast, start nothing
 * and stay open. The first test also reads the app id that SplashScreen exposes through a static
 * getter.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** SplashScreen checks the connection, loads the StartApp id and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserLandsOnSignInWithTheAppIdLoaded() {
        SplashScreen splash = open(SplashScreen.class);
        idle(3);
        assertEquals(SignIn.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The static getter is read after the screen has done its work, so the value must be set
        // by the end of the three seconds.
        assertEquals("000000000", SplashScreen.getStartapp_app_id());
    }

    @Test
    public void signedInUserLandsOnMainActivity() {
        prefs("FreeBDT").edit().putBoolean("islogin", true).commit();
        open(SplashScreen.class);
        idle(3);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    private static ShadowConnectivityManager connectivity() {
        // Wraps the application's ConnectivityManager, the instance SplashScreen gets from its
        // context.
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void aWifiOnlyDeviceWithNoMobileInfoStartsToo() {
        // Null removes the mobile entry, so a lookup for TYPE_MOBILE returns null, as on a device
        // without mobile data.
        connectivity().setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The arguments are a connected detailed state, the Wi-Fi type, subtype 0, available true
        // and a connected state.
        connectivity().setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        open(SplashScreen.class);
        idle(3);
        assertEquals(SignIn.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineItSaysSoAndStays() {
        // Both known network types are marked disconnected, so neither can report a connection.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            connectivity().setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashScreen splash = open(SplashScreen.class);
        idle(3);
        assertEquals("No internet connection", toast());
        assertNull(next());
        // The splash must stay open, since finishing it would leave the user with no screen.
        assertFalse(splash.isFinishing());
    }
}
