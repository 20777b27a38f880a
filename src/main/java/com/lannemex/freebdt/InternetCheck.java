/*
 * Reports whether the device has a mobile or Wi-Fi network that is connected or in the middle of
 * connecting. It reads each network's state from the older per-type NetworkInfo API in
 * ConnectivityManager.
 */
package com.lannemex.freebdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    public boolean isInternetOn(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //...........A device without a mobile radio, such as a Wi-Fi-only tablet, has no info for it
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // True only when either network is CONNECTED or CONNECTING. Every other state gives false,
        // including UNKNOWN for a radio the device lacks.
        if (!(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED)) {

            if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
                return false;
            }

            return false;

        } else {
            return true;
        }
    }
}
