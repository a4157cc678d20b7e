/*
 * Gives typed access to the four named views of the fragment_converted layout, held in final
 * fields set once by the constructor. Every inflate and bind route ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_converted. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent(), so callers need not supply one.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;

/**
 * Binding for R.layout.fragment_converted: the format tabs, the converted files, and the empty
 * state shown when there are none.
 */
public abstract class FragmentConvertedBinding extends ViewDataBinding {
  /**
   * The subclass casts each of these views from its mapped view array, so changing a view's type
   * in the layout shows up as a ClassCastException when the binding is built.
   */
  @NonNull
  public final RecyclerView categoryItemRecycler;

  @NonNull
  public final ImageView imgNci;

  @NonNull
  public final LinearLayout noImageConverted;

  @NonNull
  public final RecyclerView toolsCategoryRecycler;

  /**
   * Views arrive in alphabetical order of field name.
   */
  protected FragmentConvertedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryItemRecycler, ImageView imgNci, LinearLayout noImageConverted,
      RecyclerView toolsCategoryRecycler) {
    // The local field count goes straight to ViewDataBinding; the subclass passes 0 because this
    // layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryItemRecycler = categoryItemRecycler;
    this.imgNci = imgNci;
    this.noImageConverted = noImageConverted;
    this.toolsCategoryRecycler = toolsCategoryRecycler;
  }

  @NonNull
  public static FragmentConvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_converted, attaches it to root only when attachToRoot is
    // true, and returns the binding for the layout's root view.
    return ViewDataBinding.<FragmentConvertedBinding>inflateInternal(inflater, R.layout.fragment_converted, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConvertedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is not attached to any container.
    return ViewDataBinding.<FragmentConvertedBinding>inflateInternal(inflater, R.layout.fragment_converted, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_converted layout.
   */
  public static FragmentConvertedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConvertedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_converted; bind with that layout id
    // maps the view tree to this binding type.
    return (FragmentConvertedBinding)bind(component, view, R.layout.fragment_converted);
  }
}
