/*
 * Shows the images queued for conversion, each with delete and edit controls and a thumbnail that
 * Glide loads from the model's bitmap. Delete removes the model from the list the caller passed
 * in, rebinds, and tells the listener once the list has become empty. Edit reports the row's
 * current position so the caller can start another activity for that image and update the list
 * when it returns.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.ImageModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ConvertFormatImagesAdapter extends RecyclerView.Adapter<ConvertFormatImagesAdapter.ViewHolder>
{
    private static final String TAG = "ConvertFormatImagesAdap";

    /**
     * The caller's own list object, so removals here are seen by the caller too.
     */
    private ArrayList<ImageModel> toBeConvertedImagesList;
    private Context activityContext;

    public ConvertFormatImagesAdapter(ArrayList<ImageModel> toBeConvertedImagesList, Context activityContext)
    {
        this.toBeConvertedImagesList = toBeConvertedImagesList;
        this.activityContext = activityContext;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_items_to_be_conveted_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ImageModel model = toBeConvertedImagesList.get(position);

        Glide.with(activityContext)
                .load(model.getBitmap())
                .placeholder(R.mipmap.ic_launcher_p)
                .into(holder.convertFormatImage);

        Log.d(TAG, "onBindViewHolder: "+(model.getBitmap()==null));

        holder.convertFormatDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Removes the first element equal to the captured model rather than going by
                // position, so the right item goes even after earlier rows have shifted.
                toBeConvertedImagesList.remove(model);
                notifyDataSetChanged();

                // Checked after the removal: with one image left, deleting it gives an empty list
                // and onEmptyList is called.
                if(toBeConvertedImagesList.isEmpty())
                {
                    onItemClickListener.onEmptyList();
                }
            }
        });


        holder.convertFormatEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The position indexes toBeConvertedImagesList, letting the caller read and replace
               // that entry when the started activity returns.
               onItemClickListener.startActivityForResult(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return toBeConvertedImagesList.size();
    }






    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout convertFormatDeleteImage,convertFormatEditImage;
        ImageView convertFormatImage;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            convertFormatDeleteImage = itemView.findViewById(R.id.convertFormatDeleteImage);
            convertFormatEditImage = itemView.findViewById(R.id.convertFormatEditImage);
            convertFormatImage = itemView.findViewById(R.id.convertFormatImage);
        }
    }





    public interface OnItemClickListener
    {
        public void onEmptyList();
        public void startActivityForResult(int pos);
    }

    private OnItemClickListener onItemClickListener;


    /**
     * Must be set before any delete or edit tap, since both handlers call the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
