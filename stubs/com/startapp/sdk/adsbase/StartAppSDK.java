/* Stand-in for the StartApp (Start.io) ad SDK, which no registry here serves: an ad service, so it sets up nothing. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
