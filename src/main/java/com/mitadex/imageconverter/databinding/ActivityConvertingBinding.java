/*
 * Declares typed view fields for the converting screen and the static ways to get them. inflate
 * builds R.layout.activity_converting and returns its binding, while bind attaches to a view that
 * already holds that layout. The fields are filled once, in the constructor, by a subclass that
 * maps the views. Each shortcut without a component argument passes DataBindingUtil's default
 * component to the overload that takes one.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.R;

public abstract class ActivityConvertingBinding extends ViewDataBinding {

    public final com.google.android.material.button.MaterialButton btnStopConverting;
    public final TextView count;
    public final TextView desTxt;
    public final android.widget.ImageView imageConverting;
    /**
     * A view from this app's utility package, typed here so callers can reach its own methods
     * without a cast.
     */
    public final com.mitadex.imageconverter.utility.LoadingSpinner progressImage;
    protected ActivityConvertingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnStopConverting
        , TextView count
        , TextView desTxt
        , android.widget.ImageView imageConverting
        , com.mitadex.imageconverter.utility.LoadingSpinner progressImage
    ) {
        // The base class receives the binding component, the root view and the count of observed
        // local fields before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStopConverting = btnStopConverting;
        this.count = count;
        this.desTxt = desTxt;
        this.imageConverting = imageConverting;
        this.progressImage = progressImage;
    }
    @NonNull
    public static ActivityConvertingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConvertingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_converting under the given parent; the parent is attached to only when
        // attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<ActivityConvertingBinding>inflateInternal(inflater, R.layout.activity_converting, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityConvertingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConvertingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout is inflated detached and attachToRoot is forced to false, so
        // the caller must add the root view itself.
        return androidx.databinding.ViewDataBinding.<ActivityConvertingBinding>inflateInternal(inflater, R.layout.activity_converting, null, false, component);
    }
    public static ActivityConvertingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityConvertingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the activity_converting binding for this view, and the cast
        // narrows its ViewDataBinding result to this type.
        return (ActivityConvertingBinding)bind(component, view, R.layout.activity_converting);
    }
}
