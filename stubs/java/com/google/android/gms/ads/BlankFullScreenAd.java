// Part of the Google Mobile Ads stand-in: what the blank full-screen ads (app-open, interstitial,
// rewarded) share. Showing one reports it shown, runs what the ad grants, and closes it at once,
// all on the main thread after show returns.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class BlankFullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable whileShown) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            whileShown.run();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
