/*
 * Holds the two RecyclerViews of the tools screen and the static ways to obtain its binding. Both
 * inflate paths reach inflateInternal with R.layout.activity_tools. Both bind paths reach the
 * app's mapper, which checks the root tag first. The constructor order, toolsImagesRecycler then
 * toolsRecycler, matches slots 1 and 2 of ActivityToolsBindingImpl.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;

/**
 * Binding for R.layout.activity_tools: the images to convert again and the target formats.
 */
public abstract class ActivityToolsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView toolsImagesRecycler;

  @NonNull
  public final RecyclerView toolsRecycler;

  /**
   * Views arrive in alphabetical order of field name.
   */
  protected ActivityToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView toolsImagesRecycler, RecyclerView toolsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolsImagesRecycler = toolsImagesRecycler;
    this.toolsRecycler = toolsRecycler;
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityToolsBinding>inflateInternal(inflater, R.layout.activity_tools, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityToolsBinding>inflateInternal(inflater, R.layout.activity_tools, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_tools layout.
   */
  public static ActivityToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // On a root that has no binding yet, a tag for another layout throws IllegalArgumentException.
    return (ActivityToolsBinding)bind(component, view, R.layout.activity_tools);
  }
}
