// Stand-in for Google Mobile Ads' AdListener: told by AdView when its blank banner has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
