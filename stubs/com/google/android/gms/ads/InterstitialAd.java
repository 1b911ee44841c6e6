// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads), written for this
// app, with only the members the app calls. It never loads an ad: isLoaded() is always false,
// show() does nothing and loadAd calls no listener, so the app's flows go on without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing is loaded and no listener is called.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing to show.
    }
}
