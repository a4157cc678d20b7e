// Stand-in for Google Mobile Ads' AdRequest: a blank request, built and passed to the loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
