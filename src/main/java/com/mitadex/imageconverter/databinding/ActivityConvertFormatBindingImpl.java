/*
 * Connects the convert-format screen's inflated views to typed fields. A static table gives each
 * view id a slot number, the public constructor has mapBindings fill a 48-slot array from the root
 * view, and the private constructor hands those slots to the superclass in its parameter order. No
 * variables are declared and no observable fields are watched, so the only binding state is the
 * mDirtyFlags word, read and written under this object's lock. invalidateAll sets it and requests
 * a pass, executeBindings clears it, and hasPendingBindings reports whether it is still nonzero.
 */
package com.mitadex.imageconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitadex.imageconverter.R;

public class ActivityConvertFormatBindingImpl extends ActivityConvertFormatBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and finds every view through
     * the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, with the numbers running from 1 to 47
     * without gaps; slot 0 is left for the root container.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.convertFormatImagesCount, 2);
        sViewsWithIds.put(R.id.convertFormatImagesRecycler, 3);
        sViewsWithIds.put(R.id.selectFormatLayout, 4);
        sViewsWithIds.put(R.id.jpgLayout, 5);
        sViewsWithIds.put(R.id.jpgRadio, 6);
        sViewsWithIds.put(R.id.pngLayout, 7);
        sViewsWithIds.put(R.id.pngRadio, 8);
        sViewsWithIds.put(R.id.jpegLayout, 9);
        sViewsWithIds.put(R.id.jpegRadio, 10);
        sViewsWithIds.put(R.id.giffLayout, 11);
        sViewsWithIds.put(R.id.giffRadio, 12);
        sViewsWithIds.put(R.id.psdLayout, 13);
        sViewsWithIds.put(R.id.psdRadio, 14);
        sViewsWithIds.put(R.id.pdfLayout, 15);
        sViewsWithIds.put(R.id.pdfRadio, 16);
        sViewsWithIds.put(R.id.tiffLayout, 17);
        sViewsWithIds.put(R.id.tiffRadio, 18);
        sViewsWithIds.put(R.id.docxLayout, 19);
        sViewsWithIds.put(R.id.docxRadio, 20);
        sViewsWithIds.put(R.id.aiLayout, 21);
        sViewsWithIds.put(R.id.aiRadio, 22);
        sViewsWithIds.put(R.id.webpLayout, 23);
        sViewsWithIds.put(R.id.webpRadio, 24);
        sViewsWithIds.put(R.id.icoLayout, 25);
        sViewsWithIds.put(R.id.icoRadio, 26);
        sViewsWithIds.put(R.id.bmpLayout, 27);
        sViewsWithIds.put(R.id.bmpRadio, 28);
        sViewsWithIds.put(R.id.rawLayout, 29);
        sViewsWithIds.put(R.id.rawRadio, 30);
        sViewsWithIds.put(R.id.epsLayout, 31);
        sViewsWithIds.put(R.id.epsRadio, 32);
        sViewsWithIds.put(R.id.convertFormatRecycler, 33);
        sViewsWithIds.put(R.id.hundredQLayout, 34);
        sViewsWithIds.put(R.id.hundredQRadio, 35);
        sViewsWithIds.put(R.id.ninetyQLayout, 36);
        sViewsWithIds.put(R.id.ninetyQButton, 37);
        sViewsWithIds.put(R.id.eightyQLayout, 38);
        sViewsWithIds.put(R.id.eightyQButton, 39);
        sViewsWithIds.put(R.id.seventyQLayout, 40);
        sViewsWithIds.put(R.id.seventyQButton, 41);
        sViewsWithIds.put(R.id.tvLayout, 42);
        sViewsWithIds.put(R.id.customQuality, 43);
        sViewsWithIds.put(R.id.customQualityVal, 44);
        sViewsWithIds.put(R.id.customQualitySwitch, 45);
        sViewsWithIds.put(R.id.qualitySeekbar, 46);
        sViewsWithIds.put(R.id.btnConvert, 47);
    }

    /**
     * The count of 48 is the 47 mapped ids plus slot 0 for the root; a smaller count would leave
     * the highest slots, such as btnConvert at 47, outside the array.
     */
    public ActivityConvertFormatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type of the view at that slot, and each argument must sit where the
     * superclass constructor expects it. For example, bindings[47], the btnConvert view, is passed
     * sixth as a LinearLayout, so a change to that view's type in the layout fails here with a
     * ClassCastException.
     */
    private ActivityConvertFormatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[43]
            , (androidx.appcompat.widget.SwitchCompat) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.SeekBar) bindings[46]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RadioButton) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RadioButton) bindings[41]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            );
        // Clears the tag on this container view once its slot has been read.
        this.bgMainConvertFormat.setTag(null);
        // Stores this binding on the root view, so a later lookup from that root returns this same
        // object.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass, which here only resets the flag
        // because no view values are bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value means a pass is still owed.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; it runs after the synchronized block,
        // so the flag is already set when the pass starts.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use, so a flag set on
        // another thread is seen here.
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
