// Stand-in for Google Mobile Ads (an ad service, not served by a reachable registry).
// Only the calls the app makes; it never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
