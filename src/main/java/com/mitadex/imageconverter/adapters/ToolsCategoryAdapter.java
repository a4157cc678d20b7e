/*
 * Lists tool category names, highlights one of them and reports taps. selectedPos starts at 0, so
 * the first category is highlighted initially. A tap first ends any active item selection mode in
 * ToolsCatItemAdapter through the listener, then moves the highlight and passes the tapped name to
 * onItemClick, so the listener must be set before the first tap.
 */
package com.mitadex.imageconverter.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.ToolsCategoryModel;

import java.util.ArrayList;

public class ToolsCategoryAdapter extends RecyclerView.Adapter<ToolsCategoryAdapter.ViewHolder> {

    private ArrayList<ToolsCategoryModel> toolsCategoryList;
    /**
     * Index of the highlighted row; it is compared with position at each bind.
     */
    private int selectedPos = 0;

    public OnItemClickListener onItemClickListener;
    private boolean defaultPos = true;

    public ToolsCategoryAdapter(ArrayList<ToolsCategoryModel> toolsCategoryList) {
        this.toolsCategoryList = toolsCategoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tools_category_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.toolsCategoryName.setText(toolsCategoryList.get(position).getSelectedToolCategoryName());

        // E.g. with selectedPos 2, only the row at position 2 gets the blue background and white
        // text; all others are grey.
        if (selectedPos == position) {
            holder.toolsCategoryBg.setBackgroundResource(R.drawable.bg_item_blue);
            holder.toolsCategoryName.setTextColor(Color.WHITE);
        } else {
            holder.toolsCategoryBg.setBackgroundResource(R.drawable.bg_item);
            holder.toolsCategoryName.setTextColor(Color.GRAY);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads ToolsCatItemAdapter's static flag so switching category never leaves item
                // selection mode active.
                if (ToolsCatItemAdapter.isSelectionMode){
                    onItemClickListener.finishSectionMode();
                }

                // The old row is refreshed before the index changes so it redraws grey; e.g. going
                // from 0 to 3 rebinds row 0, sets the index to 3, then rebinds row 3.
                notifyItemChanged(selectedPos);
                selectedPos = holder.getAdapterPosition();

                notifyItemChanged(selectedPos);

                // The name is read from the tapped row's current position.
                onItemClickListener.onItemClick(toolsCategoryList.get(holder.getAdapterPosition()).getSelectedToolCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return toolsCategoryList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String toolsCategoryName);

        void finishSectionMode();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout toolsCategoryBg;
        TextView toolsCategoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toolsCategoryBg = itemView.findViewById(R.id.toolsCategoryBg);
            toolsCategoryName = itemView.findViewById(R.id.toolsCategoryName);
        }
    }
}
