/*
 * Wires the image-editing screen's views into the fields its superclass declares. The static table
 * gives seventeen view ids the slots 1 to 17, mapBindings fills an 18-slot array from the root
 * view, and the private constructor passes those slots in the superclass's parameter order, with
 * slot 0 as editImageMainLayout. After wiring, it tags the root with this binding and marks
 * everything dirty. The dirty-flag word, read and written only under this object's lock, is the
 * only binding state: invalidateAll sets it and requests a pass, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.mitadex.imageconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitadex.imageconverter.R;

public class ActivityEditImageBindingImpl extends ActivityEditImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide which array entry the constructor reads for each view, so
        // changing one means changing the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editingImage, 1);
        sViewsWithIds.put(R.id.cropImageView, 2);
        sViewsWithIds.put(R.id.compressLevelCard, 3);
        sViewsWithIds.put(R.id.compressLevelValue, 4);
        sViewsWithIds.put(R.id.compressLevelSeekBar, 5);
        sViewsWithIds.put(R.id.editNameCardLayout, 6);
        sViewsWithIds.put(R.id.displayName, 7);
        sViewsWithIds.put(R.id.cropLayout, 8);
        sViewsWithIds.put(R.id.cropImage, 9);
        sViewsWithIds.put(R.id.compressLayout, 10);
        sViewsWithIds.put(R.id.compressImage, 11);
        sViewsWithIds.put(R.id.rotateVerticalLayout, 12);
        sViewsWithIds.put(R.id.rotateVerticalImage, 13);
        sViewsWithIds.put(R.id.rotateHorizontalLayout, 14);
        sViewsWithIds.put(R.id.rotateHorizontalImage, 15);
        sViewsWithIds.put(R.id.editNameLayout, 16);
        sViewsWithIds.put(R.id.editNameImage, 17);
    }

    public ActivityEditImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers the seventeen mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, cropImageView has slot 2, so bindings[2] is cast to CropImageView and
        // passed seventh, which matches its place in the superclass's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.canhub.cropper.CropImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            );
        // editImageMainLayout is the slot 0 root container; its tag is cleared after mapping.
        this.editImageMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit records that a pass is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, the pass only marks the state clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so change notifications never trigger a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
