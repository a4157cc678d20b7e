/*
 * Declares the result screen's view fields and the static ways to create its binding. The
 * constructor takes the views in the fixed order that ActivityResultBindingImpl fills from its
 * slot array, and the fields are final and non-null. Every inflate overload ends in
 * inflateInternal with R.layout.activity_result. Both bind overloads go through the app's mapper,
 * which builds an ActivityResultBindingImpl once the root tag matches.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;

/**
 * Binding for R.layout.activity_result: the header, the result list, the count and the save and
 * share buttons.
 */
public abstract class ActivityResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backArrow;

  @NonNull
  public final TextView btnSaveToGallery;

  @NonNull
  public final TextView convertCount;

  @NonNull
  public final RecyclerView convertedFormatImagesRecycler;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView insta;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView whatsapp;

  /**
   * Views arrive in alphabetical order of field name.
   */
  protected ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backArrow, TextView btnSaveToGallery, TextView convertCount,
      RecyclerView convertedFormatImagesRecycler, TextView email, TextView facebook,
      TextView headerTitle, TextView insta, TextView share, TextView whatsapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.btnSaveToGallery = btnSaveToGallery;
    this.convertCount = convertCount;
    this.convertedFormatImagesRecycler = convertedFormatImagesRecycler;
    this.email = email;
    this.facebook = facebook;
    this.headerTitle = headerTitle;
    this.insta = insta;
    this.share = share;
    this.whatsapp = whatsapp;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated root, and attachToRoot decides whether the tree
    // is also added to it.
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the inflated root are not resolved against any
    // container.
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_result layout.
   */
  public static ActivityResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root tag. On a root that has no binding yet, a tag from another layout
    // throws IllegalArgumentException and a missing tag throws RuntimeException.
    return (ActivityResultBinding)bind(component, view, R.layout.activity_result);
  }
}
