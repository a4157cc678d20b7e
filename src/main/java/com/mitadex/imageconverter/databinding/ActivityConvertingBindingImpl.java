/*
 * Fills the converting screen's fields from its inflated views. A static table assigns five view
 * ids to slots 1 to 5, mapBindings fills a six-slot array from the root, and the private
 * constructor passes the slots to the superclass while keeping slot 0, the root LinearLayout, in a
 * private field. There are no variables or observed fields, so the dirty-flag word is the only
 * state. invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under this object's lock.
 */
package com.mitadex.imageconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitadex.imageconverter.R;

public class ActivityConvertingBindingImpl extends ActivityConvertingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.count, 1);
        sViewsWithIds.put(R.id.des_txt, 2);
        sViewsWithIds.put(R.id.progressImage, 3);
        sViewsWithIds.put(R.id.imageConverting, 4);
        sViewsWithIds.put(R.id.btnStopConverting, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityConvertingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five mapped ids plus slot 0 for the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityConvertingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: the button at slot
        // 5 comes first and the spinner at slot 3 comes last.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.mitadex.imageconverter.utility.LoadingSpinner) bindings[3]
            );
        // The root is kept in this class rather than in the superclass, and its tag is cleared
        // once it has been read.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, since no view values are bound; hasPendingBindings then reports
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
