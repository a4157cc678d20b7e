/*
 * Shows the currently selected images as thumbnails, each with a cross to remove it. Removing one
 * deletes it from the list by position, decrements AllImagesAdapter's static counter and, when
 * that reaches zero, clears its selection mode. The listener then learns whether that was the last
 * selected image and gets the removed image's id, so the caller can clear that image's selection
 * elsewhere. Every row is rebound afterwards.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.ImageModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder>
{
    /**
     * The caller's list object, so removals here change the caller's selection list directly.
     */
    private ArrayList<ImageModel> selectedImagesList;
    private Context appContext;

    public SelectedImageAdapter(ArrayList<ImageModel> selectedImagesList, Context appContext)
    {
        this.selectedImagesList = selectedImagesList;
        this.appContext = appContext;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_all_selected_images_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ImageModel model = selectedImagesList.get(position);

        Glide.with(appContext)
                .load(model.getThumbnail())
                .placeholder(R.mipmap.ic_launcher_p)
                .into(holder.selectedImage);

        holder.icCross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Between the full rebind below and the next layout pass the holder has no position,
                // so a tap then is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                {
                    return;
                }
                // Removes by current position; the captured model still refers to the removed
                // image, which is why its id is read afterwards.
                selectedImagesList.remove(holder.getAdapterPosition());
                // Keeps the shared counter in step with this removal so AllImagesAdapter sees one
                // fewer selected image.
                AllImagesAdapter.counter--;

                // Example: with one image selected, removing it gives counter 0, ends selection
                // mode and reports isLast as true; with three, counter becomes 2 and isLast is
                // false.
                if(AllImagesAdapter.counter == 0)
                {
                    AllImagesAdapter.isAllImagesSelectionMode=false;
                    onItemClickListener.onSelectedImageRemoved(true, model.getImageId());
                }else
                {
                    onItemClickListener.onSelectedImageRemoved(false, model.getImageId());
                }

                // Rebinding after the callback refreshes the positions of the rows that shifted
                // up.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return selectedImagesList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView selectedImage;
        ImageView icCross;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            selectedImage = itemView.findViewById(R.id.selectedImage);
            icCross = itemView.findViewById(R.id.icCross);
        }
    }


    public interface OnItemClickListener
    {
        public void onSelectedImageRemoved(Boolean isLast, String id);
    }

    private OnItemClickListener onItemClickListener;


    /**
     * Must be set before any cross is tapped, since the handler calls it directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
