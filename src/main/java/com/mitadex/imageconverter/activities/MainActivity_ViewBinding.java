/*
 * Looks up the main screen's views by id, assigns twelve of them to fields of a MainActivity, and
 * wires sixteen clickable views so that each tap goes to the activity's single clickListeners
 * method. The constructor does all lookups once, and unbind reverses them by nulling the
 * activity's fields and detaching every listener. The activity's bound fields are therefore valid
 * only between construction and unbind. Because every click lands in one method, clickListeners
 * has to tell the sixteen sources apart by the View it receives. Each clickable view is also kept
 * in a field of this class, since unbind detaches its listener through that reference.
 */
package com.mitadex.imageconverter.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitadex.imageconverter.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MainActivity target;

  /**
   * References to the sixteen click sources, held only so unbind can remove their listeners; five
   * of them are also assigned to activity fields, while the other eleven exist only here.
   */
  private View allSelectNoFillView;
  private View allSelectFillView;
  private View creditLayoutView;
  private View upgradeView;
  private View restorePurchaseView;
  private View navShareAppView;
  private View toolBarDeleteView;
  private View icHamberView;
  private View navPrivacyPolicyView;
  private View navHomeView;
  private View navToolsView;
  private View navConvertedImageView;
  private View navRateUsView;
  private View navTermsOfUseView;
  private View navContactUsView;
  private View toolBarToolsView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's content. Call it only after the activity has set its content view, or the required
   * lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted field or method description if its id is missing
   * under source. A layout change that drops one of these ids therefore breaks construction
   * instead of leaving a null field.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class, so the layout's widget for this id
    // must be of that type or binding fails.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.mainToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mainToolbarTitle, "field 'mainToolbarTitle'", TextView.class);
    target.bgMain = Utils.findRequiredViewAsType(source, R.id.bg_main, "field 'bgMain'", RelativeLayout.class);
    target.multipleSelectionToolbarLayout = Utils.findRequiredViewAsType(source, R.id.multipleSelectionToolbarLayout, "field 'multipleSelectionToolbarLayout'", LinearLayout.class);
    // Reused holder: each clickable view is found once, optionally cast into the activity's field,
    // stored in this class's field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.allSelectNoFill, "field 'allSelectNoFill' and method 'clickListeners'");
    target.allSelectNoFill = Utils.castView(view, R.id.allSelectNoFill, "field 'allSelectNoFill'", ImageView.class);
    allSelectNoFillView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier click from any
    // bound view has finished dispatching, so a quick double tap reaches clickListeners only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allSelectFill, "field 'allSelectFill' and method 'clickListeners'");
    target.allSelectFill = Utils.castView(view, R.id.allSelectFill, "field 'allSelectFill'", ImageView.class);
    allSelectFillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    target.changeMode = Utils.findRequiredViewAsType(source, R.id.changeMode, "field 'changeMode'", SwitchCompat.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creditLayout, "field 'creditLayout' and method 'clickListeners'");
    target.creditLayout = Utils.castView(view, R.id.creditLayout, "field 'creditLayout'", LinearLayout.class);
    creditLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'clickListeners'");
    target.upgrade = Utils.castView(view, R.id.upgrade, "field 'upgrade'", LinearLayout.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_purchase, "field 'restore_purchase' and method 'clickListeners'");
    target.restore_purchase = Utils.castView(view, R.id.restore_purchase, "field 'restore_purchase'", LinearLayout.class);
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    // From here on, views are looked up only for their click handler; the activity gets no field
    // for them, so this class's reference is the only one available to detach the listener.
    view = Utils.findRequiredView(source, R.id.nav_share_app, "method 'clickListeners'");
    navShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBarDelete, "method 'clickListeners'");
    toolBarDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icHamber, "method 'clickListeners'");
    icHamberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_privacy_policy, "method 'clickListeners'");
    navPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_home, "method 'clickListeners'");
    navHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_tools, "method 'clickListeners'");
    navToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_converted_image, "method 'clickListeners'");
    navConvertedImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_rate_us, "method 'clickListeners'");
    navRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_terms_of_use, "method 'clickListeners'");
    navTermsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_contact_us, "method 'clickListeners'");
    navContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBarTools, "method 'clickListeners'");
    toolBarToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListeners(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets target be cleared first, so a second unbind throws instead of
    // repeating the clearing.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they stop pointing into the released hierarchy;
    // MainActivity code that reads them after unbind sees null.
    target.bottomNavigationView = null;
    target.mainToolbarTitle = null;
    target.bgMain = null;
    target.multipleSelectionToolbarLayout = null;
    target.allSelectNoFill = null;
    target.allSelectFill = null;
    target.changeMode = null;
    target.line = null;
    target.count = null;
    target.creditLayout = null;
    target.upgrade = null;
    target.restore_purchase = null;

    // Each listener's anonymous class captures target, so detaching it stops the views from
    // keeping the activity reachable; the stored references are then dropped as well.
    allSelectNoFillView.setOnClickListener(null);
    allSelectNoFillView = null;
    allSelectFillView.setOnClickListener(null);
    allSelectFillView = null;
    creditLayoutView.setOnClickListener(null);
    creditLayoutView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
    navShareAppView.setOnClickListener(null);
    navShareAppView = null;
    toolBarDeleteView.setOnClickListener(null);
    toolBarDeleteView = null;
    icHamberView.setOnClickListener(null);
    icHamberView = null;
    navPrivacyPolicyView.setOnClickListener(null);
    navPrivacyPolicyView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navToolsView.setOnClickListener(null);
    navToolsView = null;
    navConvertedImageView.setOnClickListener(null);
    navConvertedImageView = null;
    navRateUsView.setOnClickListener(null);
    navRateUsView = null;
    navTermsOfUseView.setOnClickListener(null);
    navTermsOfUseView = null;
    navContactUsView.setOnClickListener(null);
    navContactUsView = null;
    toolBarToolsView.setOnClickListener(null);
    toolBarToolsView = null;
  }
}
