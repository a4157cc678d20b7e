/*
 * Shows a list of tools, each with a name, a background and an icon. The from string selects one
 * of two behaviours. With "activity" one row is highlighted and a tap moves the highlight by
 * rebinding only the old and new rows. With any other value no highlight is drawn and a tap passes
 * the tool's name to the listener, if one is set.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.ToolsModel;

import java.util.ArrayList;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder>
{
    private ArrayList<ToolsModel> toolsList;
    private String from;
    private Context appContext;
    /**
     * Row drawn as highlighted when from is "activity"; starts at 0, so the first tool is
     * highlighted at first, and it is public so the caller can read or set it.
     */
    public int selectedPos = 0;



    public ToolsAdapter(ArrayList<ToolsModel> toolsList, String from, Context appContext)
    {
        this.toolsList = toolsList;
        this.from = from;
        this.appContext = appContext;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tools_layout,parent,false);
        return new ViewHolder(v);
    }




    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.textView.setText(toolsList.get(position).getToolsName());
        // The model supplies a resource id, used here as the background resource of toolsBg.
        holder.toolsBg.setBackgroundResource(toolsList.get(position).getToolsBackgroundColor());
        holder.toolsImg.setImageResource(toolsList.get(position).getToolsImage());


        // Outside "activity" mode bgBox is never set, so it keeps the layout's own background.
        if(from.equals("activity"))
        {
            if(selectedPos == position)
            {
                holder.bgBox.setBackgroundResource(R.drawable.bg_tools_main_selected);
            }else
            {
                holder.bgBox.setBackgroundResource(R.drawable.bg_tools_main);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                if(from.equals("activity"))
                {
                    // Marking the old index before overwriting selectedPos is what lets it be
                    // redrawn plain. Example: highlight on 0, tap row 3: rows 0 and 3 are marked,
                    // both rebind with selectedPos 3, so 0 turns plain and 3 highlighted.
                    notifyItemChanged(selectedPos);
                    selectedPos = holder.getAdapterPosition();
                    notifyItemChanged(selectedPos);
                }
                else
                {
                    // Without a listener a tap outside "activity" mode does nothing.
                    if(onToolItemClickListener!=null)
                        onToolItemClickListener.onClick(toolsList.get(holder.getAdapterPosition()).getToolsName());
                }
            }
        });
    }





    @Override
    public int getItemCount()
    {
        return toolsList.size();
    }





    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView toolsImg;
        TextView textView;
        LinearLayout toolsBg,bgBox;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            toolsImg = itemView.findViewById(R.id.toolsImg);
            textView = itemView.findViewById(R.id.toolsName);
            toolsBg = itemView.findViewById(R.id.toolsBg);
            bgBox = itemView.findViewById(R.id.bgBox);
        }
    }





    /**
     * Receives the tapped tool's display name, the same text shown in the row.
     */
    public interface OnToolItemClickListener
    {
        public void onClick(String name);
    }

    OnToolItemClickListener onToolItemClickListener;


    public void setOnToolItemClickListener(OnToolItemClickListener onToolItemClickListener)
    {
        this.onToolItemClickListener = onToolItemClickListener;
    }
}
