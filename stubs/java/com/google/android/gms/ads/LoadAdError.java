// Stand-in for Google Mobile Ads' LoadAdError: every blank ad loads, so none is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
