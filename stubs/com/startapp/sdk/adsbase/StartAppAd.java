/* Stand-in for the StartApp (Start.io) interstitial ad, which no registry here serves: it loads and shows no ad. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public static void showAd(Context context) {
    }
}
