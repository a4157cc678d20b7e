/*
 * Holds typed, non-null references to the views of the activity_convert_format layout and creates
 * them by inflating that layout or by wrapping a view that is already inflated. Most views come in
 * name pairs, a LinearLayout called xxxLayout beside a RadioButton called xxxRadio, such as
 * pngLayout and pngRadio. The seventyQ, eightyQ and ninetyQ pairs use a Button suffix on their
 * RadioButton, while hundredQ uses Radio. A switch, a seekbar, a scroll view and several text
 * views stand apart from the pairs.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;

/**
 * Fields and constructor parameters are both sorted alphabetically by view name, which makes it
 * easy to check the positional constructor against the field list.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityConvertFormatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aiLayout;

  @NonNull
  public final RadioButton aiRadio;

  @NonNull
  public final LinearLayout bgMainConvertFormat;

  @NonNull
  public final LinearLayout bmpLayout;

  @NonNull
  public final RadioButton bmpRadio;

  /**
   * btnConvert is a LinearLayout, not a Button, so click handling attaches to the layout view
   * itself.
   */
  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final TextView convertFormatImagesCount;

  @NonNull
  public final RecyclerView convertFormatImagesRecycler;

  /**
   * Two RecyclerViews with close names, convertFormatImagesRecycler and convertFormatRecycler, so
   * choose the field by its exact name.
   */
  @NonNull
  public final RecyclerView convertFormatRecycler;

  @NonNull
  public final TextView customQuality;

  /**
   * A SwitchCompat is a CompoundButton, so its state is read and set through isChecked and
   * setChecked.
   */
  @NonNull
  public final SwitchCompat customQualitySwitch;

  /**
   * customQuality and customQualityVal are separate TextViews; writing text to one does not change
   * the other.
   */
  @NonNull
  public final TextView customQualityVal;

  @NonNull
  public final LinearLayout docxLayout;

  @NonNull
  public final RadioButton docxRadio;

  /**
   * Although named Button, eightyQButton is typed RadioButton, like ninetyQButton and
   * seventyQButton.
   */
  @NonNull
  public final RadioButton eightyQButton;

  @NonNull
  public final LinearLayout eightyQLayout;

  @NonNull
  public final LinearLayout epsLayout;

  @NonNull
  public final RadioButton epsRadio;

  /**
   * The giff pair is named exactly as written, so the field names must match those layout ids
   * character for character.
   */
  @NonNull
  public final LinearLayout giffLayout;

  @NonNull
  public final RadioButton giffRadio;

  @NonNull
  public final LinearLayout hundredQLayout;

  @NonNull
  public final RadioButton hundredQRadio;

  @NonNull
  public final LinearLayout icoLayout;

  @NonNull
  public final RadioButton icoRadio;

  @NonNull
  public final LinearLayout jpegLayout;

  @NonNull
  public final RadioButton jpegRadio;

  @NonNull
  public final LinearLayout jpgLayout;

  @NonNull
  public final RadioButton jpgRadio;

  @NonNull
  public final RadioButton ninetyQButton;

  @NonNull
  public final LinearLayout ninetyQLayout;

  @NonNull
  public final LinearLayout pdfLayout;

  @NonNull
  public final RadioButton pdfRadio;

  @NonNull
  public final LinearLayout pngLayout;

  @NonNull
  public final RadioButton pngRadio;

  @NonNull
  public final LinearLayout psdLayout;

  @NonNull
  public final RadioButton psdRadio;

  /**
   * A SeekBar reports an int progress between its min and max, read with getProgress.
   */
  @NonNull
  public final SeekBar qualitySeekbar;

  @NonNull
  public final LinearLayout rawLayout;

  @NonNull
  public final RadioButton rawRadio;

  /**
   * A NestedScrollView is the scroll container, so a call like smoothScrollTo must be made on this
   * view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout selectFormatLayout;

  @NonNull
  public final RadioButton seventyQButton;

  @NonNull
  public final LinearLayout seventyQLayout;

  @NonNull
  public final LinearLayout tiffLayout;

  @NonNull
  public final RadioButton tiffRadio;

  @NonNull
  public final LinearLayout tvLayout;

  @NonNull
  public final LinearLayout webpLayout;

  @NonNull
  public final RadioButton webpRadio;

  /**
   * All 48 views are passed by position from the generated subclass; two neighbours of the same
   * type, such as two RadioButtons, would compile in either order but would bind to the wrong
   * fields.
   */
  protected ActivityConvertFormatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout aiLayout, RadioButton aiRadio,
      LinearLayout bgMainConvertFormat, LinearLayout bmpLayout, RadioButton bmpRadio,
      LinearLayout btnConvert, TextView convertFormatImagesCount,
      RecyclerView convertFormatImagesRecycler, RecyclerView convertFormatRecycler,
      TextView customQuality, SwitchCompat customQualitySwitch, TextView customQualityVal,
      LinearLayout docxLayout, RadioButton docxRadio, RadioButton eightyQButton,
      LinearLayout eightyQLayout, LinearLayout epsLayout, RadioButton epsRadio,
      LinearLayout giffLayout, RadioButton giffRadio, LinearLayout hundredQLayout,
      RadioButton hundredQRadio, LinearLayout icoLayout, RadioButton icoRadio,
      LinearLayout jpegLayout, RadioButton jpegRadio, LinearLayout jpgLayout, RadioButton jpgRadio,
      RadioButton ninetyQButton, LinearLayout ninetyQLayout, LinearLayout pdfLayout,
      RadioButton pdfRadio, LinearLayout pngLayout, RadioButton pngRadio, LinearLayout psdLayout,
      RadioButton psdRadio, SeekBar qualitySeekbar, LinearLayout rawLayout, RadioButton rawRadio,
      NestedScrollView scrollView, LinearLayout selectFormatLayout, RadioButton seventyQButton,
      LinearLayout seventyQLayout, LinearLayout tiffLayout, RadioButton tiffRadio,
      LinearLayout tvLayout, LinearLayout webpLayout, RadioButton webpRadio) {
    // _localFieldCount tells the parent how many observable fields to track; the parent uses it to
    // size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment only stores the reference; no lookup happens here, so a null handed in by
    // the subclass is not caught at this point.
    this.aiLayout = aiLayout;
    this.aiRadio = aiRadio;
    this.bgMainConvertFormat = bgMainConvertFormat;
    this.bmpLayout = bmpLayout;
    this.bmpRadio = bmpRadio;
    this.btnConvert = btnConvert;
    this.convertFormatImagesCount = convertFormatImagesCount;
    this.convertFormatImagesRecycler = convertFormatImagesRecycler;
    this.convertFormatRecycler = convertFormatRecycler;
    this.customQuality = customQuality;
    this.customQualitySwitch = customQualitySwitch;
    this.customQualityVal = customQualityVal;
    this.docxLayout = docxLayout;
    this.docxRadio = docxRadio;
    this.eightyQButton = eightyQButton;
    this.eightyQLayout = eightyQLayout;
    this.epsLayout = epsLayout;
    this.epsRadio = epsRadio;
    this.giffLayout = giffLayout;
    this.giffRadio = giffRadio;
    this.hundredQLayout = hundredQLayout;
    this.hundredQRadio = hundredQRadio;
    this.icoLayout = icoLayout;
    this.icoRadio = icoRadio;
    this.jpegLayout = jpegLayout;
    this.jpegRadio = jpegRadio;
    this.jpgLayout = jpgLayout;
    this.jpgRadio = jpgRadio;
    this.ninetyQButton = ninetyQButton;
    this.ninetyQLayout = ninetyQLayout;
    this.pdfLayout = pdfLayout;
    this.pdfRadio = pdfRadio;
    this.pngLayout = pngLayout;
    this.pngRadio = pngRadio;
    this.psdLayout = psdLayout;
    this.psdRadio = psdRadio;
    this.qualitySeekbar = qualitySeekbar;
    this.rawLayout = rawLayout;
    this.rawRadio = rawRadio;
    this.scrollView = scrollView;
    this.selectFormatLayout = selectFormatLayout;
    this.seventyQButton = seventyQButton;
    this.seventyQLayout = seventyQLayout;
    this.tiffLayout = tiffLayout;
    this.tiffRadio = tiffRadio;
    this.tvLayout = tvLayout;
    this.webpLayout = webpLayout;
    this.webpRadio = webpRadio;
  }

  @NonNull
  public static ActivityConvertFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same funnel as the other binding: falls back to the app-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConvertFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_convert_format and returns the binding created
    // for it, attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityConvertFormatBinding>inflateInternal(inflater, R.layout.activity_convert_format, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConvertFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent view; the resulting root carries no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConvertFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityConvertFormatBinding>inflateInternal(inflater, R.layout.activity_convert_format, null, false, component);
  }

  public static ActivityConvertFormatBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_convert_format instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConvertFormatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id mapping to this binding type; a view inflated from another
    // layout would not give an ActivityConvertFormatBinding.
    return (ActivityConvertFormatBinding)bind(component, view, R.layout.activity_convert_format);
  }
}
