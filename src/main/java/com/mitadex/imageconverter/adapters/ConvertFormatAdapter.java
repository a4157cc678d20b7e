/*
 * Lists target formats as rows with a radio button, each row's checked state drawn from its
 * model's selected flag. Tapping an unchecked row clears the flag on the row stored in pos, marks
 * the tapped model selected, stores its position in pos, reports that position to the listener and
 * rebinds every row so the old radio button redraws unchecked.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.ConvertFormatModel;

import java.util.ArrayList;

public class ConvertFormatAdapter extends RecyclerView.Adapter<ConvertFormatAdapter.ViewHolder>
{
    private ArrayList<ConvertFormatModel> formatList;
    private Context appContext;
    /**
     * Position of the row taken as selected; it starts at 0, so the first tap clears the flag on
     * the first format.
     */
    private int pos = 0;






    public ConvertFormatAdapter(ArrayList<ConvertFormatModel> formatList, Context context)
    {
        this.formatList = formatList;
        this.appContext = context;
    }







    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_convert_format_layout,parent,false);
        return new ViewHolder(v);
    }





    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ConvertFormatModel model = formatList.get(position);

        holder.tvFormatName.setText(model.getFormatName());
        holder.btnRadio.setChecked(model.isSelected());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A tap on the already checked row does nothing, so the listener is not told twice
                // about the same format.
                if(!holder.btnRadio.isChecked())
                {
                    // The old selection must be cleared before pos is overwritten, or its index
                    // would be lost.
                    formatList.get(pos).setSelected(false);
                    pos = holder.getAdapterPosition();
                    holder.btnRadio.setChecked(true);
                    model.setSelected(true);
                    onItemClickListener.onClickEvent(holder.getAdapterPosition());
                    // The full rebind is what unchecks the previous row, whose radio button is not
                    // touched directly.
                    notifyDataSetChanged();
                }
            }
        });
    }






    @Override
    public int getItemCount()
    {
        return formatList.size();
    }







    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RadioButton btnRadio;
        TextView tvFormatName;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            btnRadio = itemView.findViewById(R.id.btnRadio);
            tvFormatName = itemView.findViewById(R.id.tvFormatName);
        }
    }








    public interface OnItemClickListener
    {
        public void onClickEvent(int pos);
    }

    private OnItemClickListener onItemClickListener;


    /**
     * Must be set before the first tap on an unchecked row, which calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
