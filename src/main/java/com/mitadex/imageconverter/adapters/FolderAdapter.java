/*
 * Lists image folders with a cover image, name and image count. A tap reports the folder name, its
 * bucket id and a category: "AllImages" for the row at position 0 and "Other" for every other row.
 * The category is chosen by position, not by the folder's data, so the list's first entry is the
 * one reported as all images.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.FolderModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder>
{
    /**
     * The caller's list object; changes to it show only after a notify call on this adapter.
     */
    private ArrayList<FolderModel> folderList;
    private Context appContext;





    // Constructor
    public FolderAdapter(ArrayList<FolderModel> folderList, Context appContext)
    {
        this.folderList = folderList;
        this.appContext = appContext;
    }





    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_folder_layout, parent, false);
        return new FolderAdapter.ViewHolder(v);
    }





    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        FolderModel model = folderList.get(position);

        Glide.with(appContext)
                .load(model.getFolderImage())
                .placeholder(R.mipmap.ic_launcher_p)
                .into(holder.folderImage);

        holder.folderName.setText(model.getFolderName());

        // Concatenating with an empty string turns the count into a String, so the text overload
        // of setText is used.
        holder.folderImagesCount.setText(""+model.getCount());

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at tap time, not bind time; tapping the top row passes
                // "AllImages", any other row "Other".
                if(holder.getAdapterPosition() == 0)
                {
                    onItemClickListener.onFolderSelected(model.getFolderName(), model.getBucketId(), "AllImages");
                }
                else
                {
                    onItemClickListener.onFolderSelected(model.getFolderName(), model.getBucketId(),"Other");
                }
            }
        });

    }






    @Override
    public int getItemCount()
    {
        return folderList.size();
    }







    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView folderImage;
        TextView folderName;
        TextView folderImagesCount;


        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            folderImage = itemView.findViewById(R.id.folderImage);
            folderName = itemView.findViewById(R.id.folderName);
            folderImagesCount = itemView.findViewById(R.id.folderImagesCount);
        }
    }








    /**
     * folderCategory is "AllImages" or "Other"; bukectId is whatever getBucketId returns for the
     * tapped folder.
     */
    public interface OnItemClickListener
    {
        public void onFolderSelected(String folderName,String bukectId,String folderCategory);
    }

    private OnItemClickListener onItemClickListener;


    /**
     * Must be set before any folder is tapped, since the click handler calls it directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
