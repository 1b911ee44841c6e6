// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads), written for this app,
// with only the members the app calls. It carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
