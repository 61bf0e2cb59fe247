// Stand-in for the ad service's listener (not served by the registry); the interstitial
// stand-in never shows an ad, so it never calls onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
