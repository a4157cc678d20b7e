// Stand-in for Google Mobile Ads' AdView: a plain View that layouts inflate; it loads a blank
// standard banner and tells its AdListener on the main thread once loadAd has returned.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A banner keeps its standard size, whatever room the layout offers.
        setMeasuredDimension(getAdSize().getWidthInPixels(getContext()), getAdSize().getHeightInPixels(getContext()));
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return AdSize.BANNER;
    }
}
