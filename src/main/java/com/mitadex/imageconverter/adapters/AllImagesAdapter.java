/*
 * Shows a grid of image thumbnails from a list of ImageModel and runs a multi-select mode kept in
 * two static fields. A long press on an item enters selection mode, marks that item and rebinds
 * every row. While in selection mode, taps toggle an item's selected flag and move the static
 * counter, and the deselection that brings the counter to zero leaves the mode. Outside selection
 * mode a tap hands the model to the listener through moveNext. SelectedImageAdapter also changes
 * the counter and the mode flag, so both adapters share this state.
 */
package com.mitadex.imageconverter.adapters;

import android.content.Context;
import android.util.Log;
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

public class AllImagesAdapter extends RecyclerView.Adapter<AllImagesAdapter.ViewHolder>
{
    private static final String TAG = "AllImagesAdapter";

    /**
     * Number of images selected so far, changed only by taps and long presses here and by removals
     * in SelectedImageAdapter, never recounted from the models.
     */
    public static int counter=0;
    /**
     * When true, taps toggle selection instead of opening an image; set by the first long press
     * and cleared when counter drops to 0 here or in SelectedImageAdapter.
     */
    public static boolean isAllImagesSelectionMode = false;

    private ArrayList<ImageModel> imagesList;
    private Context appContext;
    private String from;
    private boolean isGooglePhotos;
    private OnItemClickListener onItemClickListener;




    public AllImagesAdapter(ArrayList<ImageModel> imagesList, Context context, String from, boolean isGooglePhotos)
    {
        this.imagesList = imagesList;
        this.appContext = context;
        this.from = from;
        this.isGooglePhotos = isGooglePhotos;
    }





    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_all_images_layout, parent, false);
        return new ViewHolder(v);
    }





    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The listeners below capture this model and holder and are replaced on every bind, so a
        // recycled row always acts on the model it currently shows.
        ImageModel model = imagesList.get(position);

        Log.d(TAG, "onBindViewHolder: "+model.getImageName());

        Glide.with(appContext)
                .load(model.getThumbnail())
                .placeholder(R.mipmap.ic_launcher_p)
                .into(holder.phoneImage);

        // Visibility is reset from the model on every bind because a recycled holder may still
        // show the icon state of another image.
        if(model.isSelected())
        {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        }else
        {
            holder.selectionIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isAllImagesSelectionMode)
                {
                    if(model.isSelected())
                    {
                        model.setSelected(false);
                        holder.selectionIcon.setVisibility(View.GONE);
                        counter--;

                        // Example: with two images selected, deselecting one leaves counter 1 and
                        // reports that image's id; deselecting the other gives 0, ends selection
                        // mode and calls onLastImageDeSelect instead.
                        if(counter==0)
                        {
                            isAllImagesSelectionMode=false;
                            onItemClickListener.onLastImageDeSelect();
                        }else
                        {
                            onItemClickListener.onImageDeSelected(model.getImageId());
                        }

                    }else
                    {
                        model.setSelected(true);
                        holder.selectionIcon.setVisibility(View.VISIBLE);
                        counter++;
                        onItemClickListener.onImageSelected(holder.getAdapterPosition());
                    }


                }else
                {
                    onItemClickListener.moveNext(model);
                }
            }
        });



        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // A long press while already selecting changes nothing.
                if(isAllImagesSelectionMode==false)
                {
                    counter++;
                    model.setSelected(true);
                    isAllImagesSelectionMode = true;
                    onItemClickListener.onFirstItemSelected(holder.getAdapterPosition());
                    // The icon of the pressed row is not set here; the full rebind draws it from
                    // model.isSelected().
                    notifyDataSetChanged();
                }

                // Returning true consumes the long press, so no click is delivered for it as well.
                return true;
            }
        });
    }



    @Override
    public int getItemCount()
    {
        return imagesList.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView phoneImage, selectionIcon;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            phoneImage = itemView.findViewById(R.id.phoneImage);
            selectionIcon = itemView.findViewById(R.id.selectionIcon);
        }
    }




    /**
     * setOnItemClickListener must be called before any row is tapped, since the handlers call
     * these methods directly.
     */
    public interface OnItemClickListener
    {
        public void onImageSelected(int pos);
        public void onImageDeSelected(String imageId);
        public void onLastImageDeSelect();
        public void onFirstItemSelected(int pos);
        public void moveNext(ImageModel imageModel);
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
