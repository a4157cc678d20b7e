// Stand-in for Google Mobile Ads' AdError: the blank ads never fail, so none is made.
package com.google.android.gms.ads;

public class AdError {
}
