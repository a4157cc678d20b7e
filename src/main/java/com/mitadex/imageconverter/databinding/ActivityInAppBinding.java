/*
 * Declares typed references to the views of the activity_in_app layout, a string property naming
 * the active plan, and factories that inflate or bind that layout. The fields are filled once in
 * the constructor from views a concrete subclass looks up, and they never change afterwards.
 * setActive is left abstract: ActivityInAppBindingImpl stores the value in mActive and redraws the
 * plan selection from it, while getActive only reads it back.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.R;

public abstract class ActivityInAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView Tv;

  @NonNull
  public final TextView Tv2;

  @NonNull
  public final TextView Tv3;

  @NonNull
  public final TextView basicPriceTv;

  @NonNull
  public final TextView basicPriceTv2;

  @NonNull
  public final TextView basicPriceTv3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discountMonthly;

  @NonNull
  public final TextView discountWeekly;

  @NonNull
  public final TextView discountYearly;

  @NonNull
  public final TextView generateTv;

  /**
   * Shown when the active plan is weekly and gone otherwise; isActive2 follows monthly and
   * isActive3 follows yearly, as set in ActivityInAppBindingImpl.executeBindings.
   */
  @NonNull
  public final View isActive;

  @NonNull
  public final View isActive2;

  @NonNull
  public final View isActive3;

  /**
   * Background switches between blue_stoke_circle for the selected plan and grey_stoke_circle for
   * the others; the three outlines follow weekly, monthly and yearly in that order.
   */
  @NonNull
  public final View isActiveOutline;

  @NonNull
  public final View isActiveOutline2;

  @NonNull
  public final View isActiveOutline3;

  /**
   * Gets blue_stoke_bg when monthly is active and grey_stoke_bg otherwise; weeklyPlan and
   * yearlyPlan behave the same way for their own plan.
   */
  @NonNull
  public final RelativeLayout monthlyPlan;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView restore;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView tv;

  @NonNull
  public final RelativeLayout weeklyPlan;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final TextView yearlyDescription;

  @NonNull
  public final RelativeLayout yearlyPlan;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Compared case-sensitively with "weekly", "monthly" and "yearly"; null or any other text leaves
   * all three plans unselected.
   */
  @Bindable
  protected String mActive;

  protected ActivityInAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView Tv, TextView Tv2, TextView Tv3, TextView basicPriceTv, TextView basicPriceTv2,
      TextView basicPriceTv3, ImageView close, TextView description, TextView discountMonthly,
      TextView discountWeekly, TextView discountYearly, TextView generateTv, View isActive,
      View isActive2, View isActive3, View isActiveOutline, View isActiveOutline2,
      View isActiveOutline3, RelativeLayout monthlyPlan, TextView monthlyPrice, TextView privacy,
      TextView restore, RelativeLayout start, TextView term, TextView tv, RelativeLayout weeklyPlan,
      TextView weeklyPrice, TextView yearlyDescription, RelativeLayout yearlyPlan,
      TextView yearlyPrice) {
    // Each view is stored as passed; the subclass chooses which bindings-array slot feeds each
    // parameter, so the order here must stay in step with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.Tv = Tv;
    this.Tv2 = Tv2;
    this.Tv3 = Tv3;
    this.basicPriceTv = basicPriceTv;
    this.basicPriceTv2 = basicPriceTv2;
    this.basicPriceTv3 = basicPriceTv3;
    this.close = close;
    this.description = description;
    this.discountMonthly = discountMonthly;
    this.discountWeekly = discountWeekly;
    this.discountYearly = discountYearly;
    this.generateTv = generateTv;
    this.isActive = isActive;
    this.isActive2 = isActive2;
    this.isActive3 = isActive3;
    this.isActiveOutline = isActiveOutline;
    this.isActiveOutline2 = isActiveOutline2;
    this.isActiveOutline3 = isActiveOutline3;
    this.monthlyPlan = monthlyPlan;
    this.monthlyPrice = monthlyPrice;
    this.privacy = privacy;
    this.restore = restore;
    this.start = start;
    this.term = term;
    this.tv = tv;
    this.weeklyPlan = weeklyPlan;
    this.weeklyPrice = weeklyPrice;
    this.yearlyDescription = yearlyDescription;
    this.yearlyPlan = yearlyPlan;
    this.yearlyPrice = yearlyPrice;
  }

  public abstract void setActive(@Nullable String active);

  @Nullable
  public String getActive() {
    return mActive;
  }

  @NonNull
  public static ActivityInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_in_app into root, attaching it only if attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_in_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere and the caller must add
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_in_app, null, false, component);
  }

  public static ActivityInAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInAppBinding bind(@NonNull View view,
    @Nullable Object component) {
    // Builds the binding for a view already inflated from activity_in_app; the cast assumes that
    // layout's binding comes back.
    return (ActivityInAppBinding)bind(component, view, R.layout.activity_in_app);
  }
}
