// Stand-in for the StartApp ad SDK (an ad service): asking for an ad shows none;
// it only counts the requests and remembers which automatic ads were turned off.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static int adsRequested;
    public static boolean splashDisabled, autoInterstitialDisabled;

    public static void showAd(Context context) {
        adsRequested++;
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialDisabled = true;
    }
}
