/*
 * Holds typed references to the views of the activity_all_images layout and creates them either by
 * inflating that layout or by wrapping a view that is already inflated. Every inflate and bind
 * overload goes through ViewDataBinding with the layout id, and ActivityAllImagesBindingImpl looks
 * up the views and passes them to the constructor.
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
import com.google.android.material.button.MaterialButton;

/**
 * Fields are final and set once in the constructor; the root view itself is exposed as
 * mainAllImagesLayout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityAllImagesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView allImagesRecycler;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final TextView counter;

  @NonNull
  public final LinearLayout doubleLayout;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final LinearLayout mainAllImagesLayout;

  @NonNull
  public final RecyclerView selectedImageRecycler;

  @NonNull
  public final LinearLayout selectedImageRecyclerLayout;

  /**
   * Views arrive by position, so the caller must pass them in exactly this order; swapping two
   * RecyclerViews or two LinearLayouts would still compile but bind the wrong view.
   */
  protected ActivityAllImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView allImagesRecycler, MaterialButton btnDone, TextView counter,
      LinearLayout doubleLayout, RecyclerView folderRecycler, LinearLayout mainAllImagesLayout,
      RecyclerView selectedImageRecycler, LinearLayout selectedImageRecyclerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allImagesRecycler = allImagesRecycler;
    this.btnDone = btnDone;
    this.counter = counter;
    this.doubleLayout = doubleLayout;
    this.folderRecycler = folderRecycler;
    this.mainAllImagesLayout = mainAllImagesLayout;
    this.selectedImageRecycler = selectedImageRecycler;
    this.selectedImageRecyclerLayout = selectedImageRecyclerLayout;
  }

  @NonNull
  public static ActivityAllImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root; with false, root only supplies
    // layout params, and root may be null.
    return ViewDataBinding.<ActivityAllImagesBinding>inflateInternal(inflater, R.layout.activity_all_images, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root gets no layout params from a container.
    return ViewDataBinding.<ActivityAllImagesBinding>inflateInternal(inflater, R.layout.activity_all_images, null, false, component);
  }

  public static ActivityAllImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_all_images instead of inflating a new one; the
    // cast depends on that layout id mapping to this binding type.
    return (ActivityAllImagesBinding)bind(component, view, R.layout.activity_all_images);
  }
}
