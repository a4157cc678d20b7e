package com.mitadex.imageconverter.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from no height to its full height and shows it (type 0), or shrinks it to no height
 * and then hides it with GONE (type 1). At the end the view gets back its layout height.
 */
public class ExpandCollapseAnimation extends Animation {
    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View animatedView;
    private final int type;
    private final int layoutHeight;
    private final int endHeight;

    public ExpandCollapseAnimation(View view, int duration, int type, Context context) {
        setDuration(duration);
        this.animatedView = view;
        this.type = type;
        this.layoutHeight = view.getLayoutParams().height;
        if (type == EXPAND) {
            // A wrapping list is measured against the parent's width (the screen's before the first
            // layout), and at most the screen's height.
            View parent = (View) view.getParent();
            int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int heightSpec = layoutHeight > 0
                    ? View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            endHeight = view.getMeasuredHeight();
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } else {
            endHeight = view.getHeight();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams params = animatedView.getLayoutParams();
        if (interpolatedTime < 1.0f) {
            int grown = (int) (endHeight * interpolatedTime);
            params.height = type == EXPAND ? grown : endHeight - grown;
        } else {
            params.height = layoutHeight;
            if (type == COLLAPSE) {
                animatedView.setVisibility(View.GONE);
            }
        }
        animatedView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
