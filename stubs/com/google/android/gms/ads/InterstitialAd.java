// Stand-in for the Google Mobile Ads SDK: no network call. loadAd makes an ad ready at once;
// show logs one line and closes it at once through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "ad shown: " + adUnitId);
        loaded = false;
        // In the SDK, onAdClosed comes only when the user dismisses the ad, not at once.
        listener.onAdClosed();
    }
}
