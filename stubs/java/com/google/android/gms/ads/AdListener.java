// Stand-in for Google Mobile Ads (an ad service): the ad events the app listens to.
// The stand-in serves no ad, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
