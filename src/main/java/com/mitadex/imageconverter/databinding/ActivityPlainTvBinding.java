/*
 * Declares the binding for the activity_plain_tv layout, which exposes no view fields and no
 * variables, plus factories that inflate that layout or bind an existing view from it.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.R;

public abstract class ActivityPlainTvBinding extends ViewDataBinding {
  protected ActivityPlainTvBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are stored; only the root and the observable-field count reach the superclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPlainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_plain_tv into root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_plain_tv, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlainTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_plain_tv, null, false, component);
  }

  public static ActivityPlainTvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlainTvBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view already inflated from activity_plain_tv.
    return (ActivityPlainTvBinding)bind(component, view, R.layout.activity_plain_tv);
  }
}
