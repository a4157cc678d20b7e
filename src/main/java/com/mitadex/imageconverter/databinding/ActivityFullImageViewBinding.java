/*
 * Gives the full-image screen typed access to its views and static ways to create it. inflate
 * builds R.layout.activity_full_image_view, optionally under a parent, and bind attaches to a view
 * already inflated from that layout. The eight final view fields are set once, by the constructor,
 * which a subclass calls with the views it mapped from the layout. The overloads that leave out a
 * component pass DataBindingUtil's default component on to the ones that take one.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.R;

public abstract class ActivityFullImageViewBinding extends ViewDataBinding {

    // views
    public final TextView btnSave;
    /**
     * Save and share each come as a TextView field plus a LinearLayout field; buttonLayout is a
     * separate container field.
     */
    public final LinearLayout btnSaveLayout;
    public final TextView btnShare;
    public final LinearLayout btnShareLayout;
    public final LinearLayout buttonLayout;
    public final ImageView fullViewImage;
    public final androidx.constraintlayout.widget.ConstraintLayout mainFivLayout;
    /**
     * Typed as a plain View, so callers must cast it before using anything beyond View methods.
     */
    public final View toolbarLayout;

    /**
     * Each view is stored unchanged, and the parameter order must match the order in which the
     * subclass passes its mapped views.
     */
    protected ActivityFullImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnSave
        , LinearLayout btnSaveLayout
        , TextView btnShare
        , LinearLayout btnShareLayout
        , LinearLayout buttonLayout
        , ImageView fullViewImage
        , androidx.constraintlayout.widget.ConstraintLayout mainFivLayout
        , View toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.btnSaveLayout = btnSaveLayout;
        this.btnShare = btnShare;
        this.btnShareLayout = btnShareLayout;
        this.buttonLayout = buttonLayout;
        this.fullViewImage = fullViewImage;
        this.mainFivLayout = mainFivLayout;
        this.toolbarLayout = toolbarLayout;
    }
    @NonNull
    public static ActivityFullImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFullImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under the given parent and attaches only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<ActivityFullImageViewBinding>inflateInternal(inflater, R.layout.activity_full_image_view, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFullImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFullImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root view.
        return androidx.databinding.ViewDataBinding.<ActivityFullImageViewBinding>inflateInternal(inflater, R.layout.activity_full_image_view, null, false, component);
    }
    public static ActivityFullImageViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFullImageViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding found for this view and layout to this type.
        return (ActivityFullImageViewBinding)bind(component, view, R.layout.activity_full_image_view);
    }
}
