/*
 * Shows converted images, drawing each one according to its format string. GIF files load animated
 * through Glide, PNG, JPG, JPEG and WEBP load through Glide with a placeholder, BMP files are
 * decoded here with BitmapFactory, and PDF results show a fixed PDF icon. The layout is the one
 * used for images awaiting conversion, with its delete and edit controls hidden on every bind.
 * Tapping the image reports the row's position to the listener.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.models.FormattedImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ResultImagesAdapter extends RecyclerView.Adapter<ResultImagesAdapter.ViewHolder>
{
    private static final String TAG = "ConvertFormatImagesAdap";

    private ArrayList<FormattedImage> toBeConvertedImagesList;
    private Context activityContext;

    public ResultImagesAdapter(ArrayList<FormattedImage> toBeConvertedImagesList, Context activityContext)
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
        FormattedImage image = toBeConvertedImagesList.get(position);

        // Only these exact upper-case strings match; a value such as "jpg" matches no case and
        // leaves the ImageView as the recycled holder had it.
        switch (image.getFormat())
        {
            case "GIF":
            {
                // asGif keeps the animation that a plain load would show as one still frame.
                Glide.with(activityContext)
                        .asGif()
                        .load(image.getPath())
                        .into(holder.convertFormatImage);
                break;
            }

            case "PNG": case "JPG": case "JPEG": case "WEBP":
            {
                Glide.with(activityContext)
                        .load(image.getPath())
                        .placeholder(R.drawable.splash_icon)
                        .into(holder.convertFormatImage);
                break;
            }

            case "BMP":
            {
                // Decodes the whole file on the thread running onBindViewHolder; decodeFile
                // returns null when the file cannot be decoded, which leaves the view empty.
                Bitmap myBitmap = BitmapFactory.decodeFile(image.getPath());
                holder.convertFormatImage.setImageBitmap(myBitmap);
                break;
            }

            case "PDF":
            {
                // PDFs have no picture to preview, so the same icon is shown for each.
                holder.convertFormatImage.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.pdf));
                break;
            }
        }

        // Hidden on each bind because this list only shows results and the shared layout carries
        // both controls.
        holder.convertFormatDeleteImage.setVisibility(View.GONE);
        holder.convertFormatEditImage.setVisibility(View.GONE);

        holder.convertFormatImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reports the current adapter position at tap time, which indexes
                // toBeConvertedImagesList.
                onItemClickListener.onClick(holder.getAdapterPosition());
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
        public void onClick(int position);
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
