/*
 * Looks up toolsRecycler in a ToolFragment's view tree as a RecyclerView when constructed, and
 * clears that field again on unbind.
 */
package com.mitadex.imageconverter.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitadex.imageconverter.R;

public class ToolFragment_ViewBinding implements Unbinder {
    private ToolFragment target;

    public ToolFragment_ViewBinding(ToolFragment target, View source) {
        this.target = target;

        target.toolsRecycler = Utils.findRequiredViewAsType(source, R.id.toolsRecycler, "field 'toolsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ToolFragment target = this.target;
        // Because the first unbind sets target to null, a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsRecycler = null;
    }
}
