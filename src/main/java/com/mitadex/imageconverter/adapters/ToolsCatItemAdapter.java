/*
 * Shows saved images and PDFs as rows with a thumbnail, name, creation time and file size, and
 * handles taps, long presses and a per-row menu. onBindViewHolder fills each row and attaches its
 * listeners: a tap opens the item, or toggles its selection while selection mode is on, and a long
 * press starts selection mode, but only when the adapter was built with from equal to "fragment".
 * Selection state lives in the static isSelectionMode and counter, which every instance shares and
 * ToolsCategoryAdapter also reads. Changes are reported through MultipleSelectionListener, which
 * must be set before the user interacts with the list.
 */
package com.mitadex.imageconverter.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import android.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.activities.FullImageViewActivity;
import com.mitadex.imageconverter.activities.ToolsActivity;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.utility.Utils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolsCatItemAdapter extends RecyclerView.Adapter<ToolsCatItemAdapter.ViewHolder> {

    private static final String TAG = "ToolsCatItemAdapter";

    /**
     * Static so ToolsCategoryAdapter can read it; a long press turns it on and deselecting the
     * last selected item turns it off.
     */
    public static boolean isSelectionMode = false;
    /**
     * Number of items currently marked selected, compared with the list size to detect the
     * all-selected state; being static, it is shared by every instance.
     */
    public static int counter = 0;
    /**
     * Only "fragment" enables long press and the more-options icon; any other value hides the
     * icon. It must not be null, since equals is called on it at every bind.
     */
    private String from;

    /**
     * One-element list passed to ToolsActivity from the menu's tools entry; it is cleared before
     * each use so only the chosen item is sent.
     */
    private ArrayList<FormattedImage> imageModelArrayList;

    private Context appContext;
    /**
     * Held by reference, so removals made by the delete dialog change the caller's list too.
     */
    private List<FormattedImage> toolsCatItemsList;
    private SimpleDateFormat sdf;
    private RoomDatabase roomDatabase;

    /**
     * Every selection, share and all-selected callback goes through this; a null listener fails on
     * the first tap, long press or share.
     */
    private MultipleSelectionListener onItemClickListener;

    public ToolsCatItemAdapter(Context appContext, List<FormattedImage> toolsCatItemsList, String from) {
        this.appContext = appContext;
        this.toolsCatItemsList = toolsCatItemsList;
        // Day-first date with a 12-hour clock and an AM/PM marker, formatted in the device's
        // default locale.
        sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

        roomDatabase = RoomDatabase.getInstance(appContext);
        imageModelArrayList = new ArrayList<>();
        this.from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tools_category_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Kept in a final local so the click listeners created below act on this row's item.
        FormattedImage model = toolsCatItemsList.get(position);

        holder.itemName.setText(model.getName());
        holder.itemCreatedDate.setText(sdf.format(new Date(model.getTime())));
        // The file size is read from disk on each bind; File.length gives 0 when the file is
        // missing.
        holder.itemSize.setText(Utils.getReadableFileSize(new File(model.getPath()).length()));


        // Formats are matched as exact uppercase strings; a format with no case here leaves the
        // image view as it was.
        switch (model.getFormat()) {
            case "GIF":
                Glide.with(appContext).asGif().load(model.getPath()).into(holder.itemImage);
                break;

            case "JPG":
            case "PNG":
            case "JPEG":
            case "WEBP":
                Glide.with(appContext).load(model.getPath()).placeholder(R.drawable.splash_icon).into(holder.itemImage);
                break;

            case "BMP":
                // BMP is decoded directly on the calling thread, without going through Glide; a
                // Glide load still pending for the row's earlier item is cancelled first.
                Glide.with(appContext).clear(holder.itemImage);
                holder.itemImage.setImageBitmap(BitmapFactory.decodeFile(model.getPath()));
                break;

            // PDFs get a fixed icon. Clearing Glide first stops a load still pending for a
            // recycled row from replacing that icon.
            case "PDF":
                Glide.with(appContext).clear(holder.itemImage);
                holder.itemImage.setImageDrawable(appContext.getResources().getDrawable(R.drawable.pdf));
                break;
        }

        // Restored from the model on every bind because recycled views keep the previous row's
        // checkbox state.
        holder.selectionCb.setChecked(model.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectionMode) {
                    if (holder.selectionCb.isChecked()) {
                        holder.selectionCb.setChecked(false);
                        model.setSelected(false);
                        // Checked before the decrement so that leaving a full selection is
                        // reported once; e.g. with 3 items and counter 3, the listener gets false
                        // and counter becomes 2.
                        if (counter == toolsCatItemsList.size()) {
                            onItemClickListener.allItemSelectedOneByOne(false);
                        }
                        counter--;
                        // Deselecting the last item ends selection mode; the full rebind hides
                        // every checkbox and shows the menu icons again.
                        if (counter == 0) {
                            isSelectionMode = false;
                            onItemClickListener.onSelectDeselectItem(false);
                            notifyDataSetChanged();
                        }
                    } else {
                        holder.selectionCb.setChecked(true);
                        model.setSelected(true);
                        counter++;
                        // E.g. in a 4-item list, selecting the fourth item moves counter from 3 to
                        // 4, which equals the size, so the listener is told everything is
                        // selected.
                        if (counter == toolsCatItemsList.size()) {
                            onItemClickListener.allItemSelectedOneByOne(true);
                        }
                    }
                } else {

                    switch (model.getFormat()) {
                        case "GIF":
                        case "JPG":
                        case "PNG":
                        case "JPEG":
                        case "WEBP":
                        case "BMP":
                            // The full-image screen reads the shared static Utils.formattedImages,
                            // so that list is replaced with only this item before launching. The
                            // current adapter position is looked up at tap time.
                            Utils.formattedImages.clear();
                            Utils.formattedImages.add(toolsCatItemsList.get(holder.getAdapterPosition()));
                            appContext.startActivity(new Intent(appContext, FullImageViewActivity.class).putExtra("from", "adapter").putExtra("imageName", toolsCatItemsList.get(holder.getAdapterPosition()).getName()));
                            break;
                        case "PDF":
                            File file = new File(model.getPath());
                            // A content URI with a read grant lets the external viewer open the
                            // app's file.
                            Uri uri = FileProvider.getUriForFile(appContext, "com.mitadex.imageconverter.provider", file);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "application/pdf");
                            // When no installed app handles PDFs, the exception is logged and a
                            // toast is shown instead of crashing.
                            try {
                                appContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "onClick: " + e.getMessage());
                                Toast.makeText(appContext, "No PDF viewer app installed", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }
        });

        // Set on every bind so recycled rows follow the current mode; rows not built for
        // "fragment" have the icon hidden again below.
        if (isSelectionMode) {
            holder.selectionCb.setVisibility(View.VISIBLE);
            holder.moreToolsCategory.setVisibility(View.GONE);
        } else {
            holder.selectionCb.setVisibility(View.GONE);
            holder.moreToolsCategory.setVisibility(View.VISIBLE);
        }

        if (from.equals("fragment")) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In selection mode a long press changes nothing but still returns true, so no
                    // click follows it.
                    if (!isSelectionMode) {
                        model.setSelected(true);
                        isSelectionMode = true;
                        // Every row is rebound to show its checkbox; this item is already marked,
                        // so its box comes up checked.
                        notifyDataSetChanged();
                        counter++;
                        // In a one-item list, counter goes from 0 to 1 and equals the size, so
                        // everything counts as selected at once.
                        if (counter == toolsCatItemsList.size()) {
                            onItemClickListener.allItemSelectedOneByOne(true);
                        }
                        onItemClickListener.onSelectDeselectItem(true);
                    }
                    return true;
                }
            });

            holder.moreToolsCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the icon is tapped, not when the row was bound.
                    showPopup(holder.moreToolsCategory, holder.getAdapterPosition());
                }
            });
            holder.moreToolsCategory.setVisibility(View.VISIBLE);
        } else {
            holder.moreToolsCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the row's overflow menu, anchored to its more-options icon; position indexes
     * toolsCatItemsList when a menu entry is chosen.
     */
    private void showPopup(View view, int position) {

        PopupMenu popupMenu = new PopupMenu(appContext, view);
        // Makes the menu's icons appear next to their labels.
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nci_share:

                        // GIF items are not shared from this menu
                        switch (toolsCatItemsList.get(position).getFormat()) {
                            case "PDF":
                                onItemClickListener.sharePdf(toolsCatItemsList.get(position).getPath());
                                break;
                            case "PNG":
                            case "JPEG":
                            case "WEBP":
                            case "BMP":
                            case "JPG":
                                onItemClickListener.shareImage(toolsCatItemsList.get(position).getPath());
                                break;
                        }
                        return true;

                    case R.id.nci_tools:
                        imageModelArrayList.clear();
                        imageModelArrayList.add(toolsCatItemsList.get(position));
                        // The single-item list is passed as the "images" extra so ToolsActivity
                        // works on this item alone.
                        appContext.startActivity(new Intent(appContext, ToolsActivity.class).putExtra("images", imageModelArrayList));
                        return true;

                    case R.id.nci_delete:
                        showDeleteDialog(position);
                        return true;

                    default:
                        return false;
                }
            }
        });

        popupMenu.inflate(R.menu.nci_menu);
        popupMenu.show();

    }

    /**
     * Asks for confirmation before deleting; only the Yes button changes any data.
     */
    private void showDeleteDialog(int position) {

        final Dialog dialog = new Dialog(appContext);
        dialog.setContentView(R.layout.custom_delete_warning_layout);

        TextView warningText = dialog.findViewById(R.id.warningText);
        warningText.setText(R.string.delete_warning_one);

        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnYes = dialog.findViewById(R.id.btnYes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is deleted first, then the list entry is removed, and finally
                // every row is rebound so positions shift up.
                roomDatabase.imageDao().deleteData(toolsCatItemsList.get(position));
                toolsCatItemsList.remove(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        // Tapping outside dismisses the dialog without deleting, just like No.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return toolsCatItemsList.size();
    }

    public void setOnItemClickListener(MultipleSelectionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up each row's six views once so binds reuse them instead of searching the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage, moreToolsCategory;
        CheckBox selectionCb;
        TextView itemName, itemCreatedDate, itemSize;

        ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.itemImage);
            moreToolsCategory = itemView.findViewById(R.id.moreToolsCategory);
            selectionCb = itemView.findViewById(R.id.selectionCb);
            itemName = itemView.findViewById(R.id.itemName);
            itemCreatedDate = itemView.findViewById(R.id.itemCreatedDate);
            itemSize = itemView.findViewById(R.id.itemSize);
        }
    }

    /**
     * Implemented by the host to react to selection changes, to share a file by path, and to learn
     * whether every item is now selected.
     */
    public interface MultipleSelectionListener {
        void onSelectDeselectItem(Boolean isItemSelected);

        void shareImage(String imgPath);

        void sharePdf(String pdfPath);

        void allItemSelectedOneByOne(Boolean isAllSelected);
    }
}
