// Stand-in for the StartApp ad SDK (an ad service, not served by a reachable registry).
// Only the calls the app makes; it shows nothing and only remembers that it was set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String initializedAppId;

    public static void init(Context context, String appId, boolean returnAds) {
        initializedAppId = appId;
    }
}
