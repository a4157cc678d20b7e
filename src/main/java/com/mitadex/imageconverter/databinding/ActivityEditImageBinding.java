/*
 * Gives the image-editing screen typed access to its views and static ways to create it. inflate
 * builds R.layout.activity_edit_image, and bind attaches to a view already inflated from that
 * layout. The eighteen final view fields are set once, by the constructor, which a subclass calls
 * after mapping the layout's views. Most views come as a LinearLayout and ImageView pair, for
 * crop, compress, vertical rotation, horizontal rotation and name editing. The rest are a crop
 * view from the canhub cropper library, a compression-level card with a SeekBar and value text,
 * and a name card with its display text.
 */
package com.mitadex.imageconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mitadex.imageconverter.R;

public abstract class ActivityEditImageBinding extends ViewDataBinding {

    public final android.widget.ImageView compressImage;
    public final android.widget.LinearLayout compressLayout;
    /**
     * Compression-level card; its SeekBar and value text are the next two fields.
     */
    public final android.widget.LinearLayout compressLevelCard;
    public final android.widget.SeekBar compressLevelSeekBar;
    public final TextView compressLevelValue;
    public final android.widget.ImageView cropImage;
    /**
     * Typed as the cropper library's view, so its cropping methods can be reached without a cast.
     */
    public final com.canhub.cropper.CropImageView cropImageView;
    public final android.widget.LinearLayout cropLayout;
    public final TextView displayName;
    /**
     * The screen's root container; the subclass passes its slot 0 view here.
     */
    public final android.widget.LinearLayout editImageMainLayout;
    public final android.widget.LinearLayout editNameCardLayout;
    public final android.widget.ImageView editNameImage;
    public final android.widget.LinearLayout editNameLayout;
    /**
     * The image being edited, held separately from cropImageView.
     */
    public final android.widget.ImageView editingImage;
    public final android.widget.ImageView rotateHorizontalImage;
    public final android.widget.LinearLayout rotateHorizontalLayout;
    public final android.widget.ImageView rotateVerticalImage;
    public final android.widget.LinearLayout rotateVerticalLayout;
    /**
     * Parameters follow the fields' case-sensitive alphabetical order, which is why editNameLayout
     * comes before editingImage. Each one is stored unchanged, so a null view stays null in its
     * field.
     */
    protected ActivityEditImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView compressImage
        , android.widget.LinearLayout compressLayout
        , android.widget.LinearLayout compressLevelCard
        , android.widget.SeekBar compressLevelSeekBar
        , TextView compressLevelValue
        , android.widget.ImageView cropImage
        , com.canhub.cropper.CropImageView cropImageView
        , android.widget.LinearLayout cropLayout
        , TextView displayName
        , android.widget.LinearLayout editImageMainLayout
        , android.widget.LinearLayout editNameCardLayout
        , android.widget.ImageView editNameImage
        , android.widget.LinearLayout editNameLayout
        , android.widget.ImageView editingImage
        , android.widget.ImageView rotateHorizontalImage
        , android.widget.LinearLayout rotateHorizontalLayout
        , android.widget.ImageView rotateVerticalImage
        , android.widget.LinearLayout rotateVerticalLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compressImage = compressImage;
        this.compressLayout = compressLayout;
        this.compressLevelCard = compressLevelCard;
        this.compressLevelSeekBar = compressLevelSeekBar;
        this.compressLevelValue = compressLevelValue;
        this.cropImage = cropImage;
        this.cropImageView = cropImageView;
        this.cropLayout = cropLayout;
        this.displayName = displayName;
        this.editImageMainLayout = editImageMainLayout;
        this.editNameCardLayout = editNameCardLayout;
        this.editNameImage = editNameImage;
        this.editNameLayout = editNameLayout;
        this.editingImage = editingImage;
        this.rotateHorizontalImage = rotateHorizontalImage;
        this.rotateHorizontalLayout = rotateHorizontalLayout;
        this.rotateVerticalImage = rotateVerticalImage;
        this.rotateVerticalLayout = rotateVerticalLayout;
    }
    @NonNull
    public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_edit_image under the given parent. When attachToRoot is false, the
        // parent only supplies layout parameters and the caller adds the view itself.
        return androidx.databinding.ViewDataBinding.<ActivityEditImageBinding>inflateInternal(inflater, R.layout.activity_edit_image, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller places the returned root view.
        return androidx.databinding.ViewDataBinding.<ActivityEditImageBinding>inflateInternal(inflater, R.layout.activity_edit_image, null, false, component);
    }
    public static ActivityEditImageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the activity_edit_image binding for this view and narrows it to this type.
        return (ActivityEditImageBinding)bind(component, view, R.layout.activity_edit_image);
    }
}
