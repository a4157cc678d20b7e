/*
 * Maps layout resource ids and root tags to the app's binding classes, and maps binding ids back
 * to variable names. getDataBinder first turns a resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching *BindingImpl. getLayoutId goes the other
 * way, from a tag to a resource id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. All three tables are written only in static initializers and only read
 * afterwards. A new binding layout needs a local constant, entries in both layout tables and a
 * switch case, kept in step.
 */
package com.mitadex.imageconverter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.databinding.ActivityAllImagesBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityConvertFormatBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityConvertingBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityEditImageBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityFullImageViewBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityInAppBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityPlainTvBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityPrivacyPolicyBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityResultBindingImpl;
import com.mitadex.imageconverter.databinding.ActivityToolsBindingImpl;
import com.mitadex.imageconverter.databinding.FragmentConvertedBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates the binding for each of the app's binding layouts. The root of such a layout carries the
 * tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYALLIMAGES = 1;

  private static final int LAYOUT_ACTIVITYCONVERTFORMAT = 2;

  private static final int LAYOUT_ACTIVITYCONVERTING = 3;

  private static final int LAYOUT_ACTIVITYEDITIMAGE = 4;

  private static final int LAYOUT_ACTIVITYFULLIMAGEVIEW = 5;

  private static final int LAYOUT_ACTIVITYINAPP = 6;

  private static final int LAYOUT_ACTIVITYPLAINTV = 7;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 8;

  private static final int LAYOUT_ACTIVITYRESULT = 9;

  private static final int LAYOUT_ACTIVITYTOOLS = 10;

  private static final int LAYOUT_FRAGMENTCONVERTED = 11;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants, sized for the eleven binding
   * layouts. The switch in getDataBinder only receives values taken from this table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each R.layout id and each LAYOUT_ constant appears once, and each must match exactly one
    // switch case and one entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_all_images, LAYOUT_ACTIVITYALLIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_convert_format, LAYOUT_ACTIVITYCONVERTFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_converting, LAYOUT_ACTIVITYCONVERTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_edit_image, LAYOUT_ACTIVITYEDITIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_full_image_view, LAYOUT_ACTIVITYFULLIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_in_app, LAYOUT_ACTIVITYINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_plain_tv, LAYOUT_ACTIVITYPLAINTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.activity_tools, LAYOUT_ACTIVITYTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mitadex.imageconverter.R.layout.fragment_converted, LAYOUT_FRAGMENTCONVERTED);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout that is not in the table this yields 0, the check below fails, and the method
    // returns null instead of throwing, which lets a merged mapper ask its other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so an untagged root of any known layout fails with
      // RuntimeException rather than with the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.activity_tools gives local id 10. If the root's tag equals
      // "layout/activity_tools_0", an ActivityToolsBindingImpl is built on it; any other tag, such
      // as one for a different layout, throws IllegalArgumentException naming activity_tools.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLIMAGES: {
          if ("layout/activity_all_images_0".equals(tag)) {
            return new ActivityAllImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTFORMAT: {
          if ("layout/activity_convert_format_0".equals(tag)) {
            return new ActivityConvertFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert_format is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTING: {
          if ("layout/activity_converting_0".equals(tag)) {
            return new ActivityConvertingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_converting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITIMAGE: {
          if ("layout/activity_edit_image_0".equals(tag)) {
            return new ActivityEditImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLIMAGEVIEW: {
          if ("layout/activity_full_image_view_0".equals(tag)) {
            return new ActivityFullImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINAPP: {
          if ("layout/activity_in_app_0".equals(tag)) {
            return new ActivityInAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAINTV: {
          if ("layout/activity_plain_tv_0".equals(tag)) {
            return new ActivityPlainTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plain_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESULT: {
          if ("layout/activity_result_0".equals(tag)) {
            return new ActivityResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLS: {
          if ("layout/activity_tools_0".equals(tag)) {
            return new ActivityToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERTED: {
          if ("layout/fragment_converted_0".equals(tag)) {
            return new FragmentConvertedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_converted is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, because every local id from 1 to 11
    // either returns a binding or throws in its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only merge layouts bind several root views; the app has none.
    if(views == null || views.length == 0) {
      return null;
    }
    // The switch below has no cases, so any views array that passes these checks still ends in
    // null; only a known layout whose first view has no tag throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // The tag must match a key exactly; for example "layout/activity_result_0" yields
    // R.layout.activity_result. The Integer is unboxed only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1, so an unknown id comes back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // databinding-adapters 9.0.0 ships no mapper of its own, so there is nothing to add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    // An empty list gives the merged mapper no further mappers to add from here.
    return result;
  }

  /**
   * Being a nested class, its table is built on the first call to convertBrIdToString, not when
   * the mapper class loads.
   */
  private static class InnerBrLookup {
    // Variable ids as the bindings use them: ActivityInAppBindingImpl binds 1 to "active".
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "active");
    }
  }

  /**
   * Each key is the tag that getDataBinder expects for that layout, so the entries here and the
   * tag strings in the switch must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_all_images_0", com.mitadex.imageconverter.R.layout.activity_all_images);
      sKeys.put("layout/activity_convert_format_0", com.mitadex.imageconverter.R.layout.activity_convert_format);
      sKeys.put("layout/activity_converting_0", com.mitadex.imageconverter.R.layout.activity_converting);
      sKeys.put("layout/activity_edit_image_0", com.mitadex.imageconverter.R.layout.activity_edit_image);
      sKeys.put("layout/activity_full_image_view_0", com.mitadex.imageconverter.R.layout.activity_full_image_view);
      sKeys.put("layout/activity_in_app_0", com.mitadex.imageconverter.R.layout.activity_in_app);
      sKeys.put("layout/activity_plain_tv_0", com.mitadex.imageconverter.R.layout.activity_plain_tv);
      sKeys.put("layout/activity_privacy_policy_0", com.mitadex.imageconverter.R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_result_0", com.mitadex.imageconverter.R.layout.activity_result);
      sKeys.put("layout/activity_tools_0", com.mitadex.imageconverter.R.layout.activity_tools);
      sKeys.put("layout/fragment_converted_0", com.mitadex.imageconverter.R.layout.fragment_converted);
    }
  }
}
