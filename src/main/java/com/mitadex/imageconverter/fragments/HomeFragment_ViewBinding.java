/*
 * Finds the four image views and four source cards in HomeFragment's inflated layout by id and
 * writes the views into the fragment's fields. It wires each card to HomeFragment.onClick through
 * a DebouncingOnClickListener, which filters out rapid repeated clicks. The card views are kept so
 * that unbind can remove their listeners and clear the fragment's fields.
 */
package com.mitadex.imageconverter.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitadex.imageconverter.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view193c;

  private View view193d;

  private View view193a;

  private View view193f;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view is not an ImageView.
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", ImageView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", ImageView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", ImageView.class);
    target.disPlayImage = Utils.findRequiredViewAsType(source, R.id.disPlayImage, "field 'disPlayImage'", ImageView.class);
    // All four cards share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.googleCard, "method 'onClick'");
    view193c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filesCard, "method 'onClick'");
    view193d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urlCard, "method 'onClick'");
    view193a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.galleryCard, "method 'onClick'");
    view193f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws. Otherwise the fragment's view fields are nulled
    // and every card listener is removed, so the views and the fragment no longer refer to each
    // other.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.two = null;
    target.three = null;
    target.disPlayImage = null;

    view193c.setOnClickListener(null);
    view193c = null;
    view193d.setOnClickListener(null);
    view193d = null;
    view193a.setOnClickListener(null);
    view193a = null;
    view193f.setOnClickListener(null);
    view193f = null;
  }
}
