// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads), written for this app,
// with only the members the app calls. No ad is ever loaded, so these are never called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
