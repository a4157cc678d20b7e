/*
 * Shows one converted image full screen, taken from the shared list `Utils.formattedImages`, and
 * lets the user save a copy, share it, or delete its database record. The intent extra "from"
 * picks the mode. "ResultActivity" uses the "position" extra and shows the counter and the
 * save/share buttons. "view" shows the first item with the counter only. Any other value shows the
 * first item, a title from "imageName" and the delete icon. Saving goes through
 * `checkAndRequestPermissions` first; when it has to ask, nothing is saved on that tap, and the
 * user taps save again once access is granted.
 */
package com.mitadex.imageconverter.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.databinding.ActivityFullImageViewBinding;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullImageViewActivity extends AppCompatActivity {

    private static final String TAG = "FullImageViewActivity";

    private ActivityFullImageViewBinding binding;
    private LinearLayout backArrow;
    private TextView counter, appToolbarTitle;
    private ImageView fivDelete, fivTools;
    private String nameAndExt = "";
    /**
     * `saveFailedNum` counts copy failures within one `exportSaveFile` call and is reset at its
     * start; `position` indexes `Utils.formattedImages`, is set only in "ResultActivity" mode and
     * otherwise stays 0, so share and save then act on the first item.
     */
    private int saveFailedNum = 0, position = 0;
    /**
     * Request code passed to `requestPermissions` and matched in `onRequestPermissionsResult`, so
     * only results of this activity's storage request are handled there.
     */
    private final int PERMISSION_CODE = 32141;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(FullImageViewActivity.this, R.layout.activity_full_image_view);

        // `init` must run first, because `setData` and `clickListener` use the toolbar views it
        // looks up.
        init();
        setData();
        clickListener();
    }

    private void setData() {
        String title = "Image Converter";
        // If the "from" extra is absent, calling `equals` on null throws, and an out-of-range
        // position throws too; the catch only logs, so the title keeps the "Image Converter"
        // default and no image is loaded.
        try {
            String from = getIntent().getStringExtra("from");
            if (from.equals("ResultActivity")) {
                position = getIntent().getIntExtra("position",0);
                title = Utils.formattedImages.get(position).getName();
                counter.setVisibility(View.VISIBLE);
                binding.buttonLayout.setVisibility(View.VISIBLE);
                // The format is lowercased, so "GIF" and "gif" both take the `asGif` path, which
                // plays the animation; only static loads get the splash placeholder.
                if (Utils.formattedImages.get(position).getFormat().toLowerCase().equals("gif")) {
                    Glide.with(this)
                            .asGif()
                            .load(Utils.formattedImages.get(position).getPath())
                            .into(binding.fullViewImage);
                } else {
                    Glide.with(this)
                            .load(Utils.formattedImages.get(position).getPath())
                            .placeholder(R.drawable.splash_icon)
                            .into(binding.fullViewImage);
                }
            } else if (from.equals("view")) {
                // "view" mode shows the counter but neither the save/share buttons nor the delete
                // icon, and always loads index 0 as a static image.
                counter.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(Utils.formattedImages.get(0).getPath())
                        .placeholder(R.drawable.splash_icon)
                        .into(binding.fullViewImage);
            } else {
                // Delete mode: the title comes from the caller, and the image is always the list's
                // first entry, which the delete dialog removes.
                title = getIntent().getStringExtra("imageName");
                fivDelete.setVisibility(View.VISIBLE);
                if (Utils.formattedImages.get(0).getFormat().toLowerCase().equals("gif")) {
                    Glide.with(this)
                            .asGif()
                            .load(Utils.formattedImages.get(0).getPath())
                            .into(binding.fullViewImage);
                } else {
                    Glide.with(this)
                            .load(Utils.formattedImages.get(0).getPath())
                            .placeholder(R.drawable.splash_icon)
                            .into(binding.fullViewImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setData:title " + title);
        // Set after the try block, so a failed load still leaves a title, either the default or
        // whatever was assigned before the exception.
        appToolbarTitle.setText(title);
    }

    private void clickListener() {
        // Save and share behave as a two-state toggle: the tapped button turns solid blue with
        // white text, and the other is reset to transparent with the normal text colour.
        binding.btnSaveLayout.setOnClickListener(v -> {
            binding.btnSaveLayout.setBackgroundResource(R.drawable.bg_solid_blue);
            binding.btnSave.setTextColor(getResources().getColor(R.color.white));

            binding.btnShare.setTextColor(getResources().getColor(R.color.textColorBlackWhite));
            binding.btnShareLayout.setBackgroundResource(R.drawable.bg_transparent);
            // Returns false when it has just shown the system request, so the first tap without
            // access only asks and copies nothing.
            if (checkAndRequestPermissions()) {
                saveImages(v);
            }
        });

        binding.btnShareLayout.setOnClickListener(v -> {
            binding.btnShareLayout.setBackgroundResource(R.drawable.bg_solid_blue);
            binding.btnShare.setTextColor(getResources().getColor(R.color.white));

            binding.btnSave.setTextColor(getResources().getColor(R.color.textColorBlackWhite));
            binding.btnSaveLayout.setBackgroundResource(R.drawable.bg_transparent);

            shareResult(Utils.formattedImages.get(position).getPath());
        });

        backArrow.setOnClickListener(v -> finish());

        fivDelete.setOnClickListener(v -> showDeleteDialog());

    }

    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_delete_warning_layout);
        TextView warningText = dialog.findViewById(R.id.warningText);
        warningText.setText(R.string.delete_warning_one);

        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnYes = dialog.findViewById(R.id.btnYes);

        btnNo.setOnClickListener(v -> dialog.dismiss());

        btnYes.setOnClickListener(v -> {
            // Removes the first list entry through the Room DAO, the same entry this mode
            // displays, then closes the dialog and the screen.
            RoomDatabase.getInstance(this).imageDao().deleteData(Utils.formattedImages.get(0));
            dialog.dismiss();
            finish();
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void init() {

        // The toolbar views live inside the `mainFivLayout` container, so they are found through
        // it rather than through the binding.
        View view = findViewById(R.id.mainFivLayout);

        backArrow = view.findViewById(R.id.backArrow);
        counter = view.findViewById(R.id.counter);
        fivDelete = view.findViewById(R.id.fivDelete);
        fivTools = view.findViewById(R.id.fivTools);
        appToolbarTitle = view.findViewById(R.id.appToolbarTitle);
    }

    private void shareResult(String path) {
        // The switch is case-sensitive and lists only upper-case names; a format such as "jpg" or
        // "TIFF" matches no case and nothing is shared.
        switch (Utils.formattedImages.get(position).getFormat()) {
            case "JPEG":
            case "JPG":
            case "BMP":
            case "GIF":
            case "PNG":
            case "WEBP":
                shareImage(path);
                break;
            case "PDF":
                sharePdf(path);
                break;
        }
    }

    public void shareImage(String path) {
        // The authority string must match the FileProvider declared in the app manifest for a
        // content URI to be built for this file.
        Uri uni = FileProvider.getUriForFile(this,
                "com.mitadex.imageconverter.provider",
                new File(path));
        if (uni != null) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uni, getContentResolver().getType(uni));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uni);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }

    }

    public void sharePdf(String path) {
        Uri uni = FileProvider.getUriForFile(this,
                "com.mitadex.imageconverter.provider",
                new File(path));
        if (uni != null) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uni, getContentResolver().getType(uni));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uni);
            // Same flow as `shareImage`; only the MIME type differs, so chooser targets are
            // filtered to apps that accept PDFs.
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    private void saveImages(View v) {
        File exportDir = Helper.getDir(this);
        if (!exportDir.exists()) {
            // `mkdir` creates a single level, so the parent of the export directory must already
            // exist; on failure the user is told and nothing is copied.
            if (!exportDir.mkdir()) {
                Toast.makeText(this, "Directory not created, Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            File sourceFile = new File(Utils.formattedImages.get(position).getPath());
            exportSaveFile(sourceFile, exportDir, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportSaveFile(File source, File exportDir, View view) {
        FileChannel src = null;
        FileChannel dst = null;
        saveFailedNum = 0;
        // The file name is the last path segment, e.g. "/storage/x/out/photo.png" gives
        // "photo.png", which `Helper.freeFile` then turns into a name not yet taken in the export
        // folder.
        String[] path = source.toString().split("/");
        String name = path[path.length - 1];

        // Avoid overwriting an existing file
        File destination = Helper.freeFile(exportDir, name);
        Log.d("destination__", destination.getName());
        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(destination).getChannel();
            // Copies the whole file, from offset 0 for `src.size()` bytes, through channels in a
            // single call.
            src.transferTo(0, src.size(), dst);
            // Asks the media scanner to index the new file so gallery apps can see it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{destination.toString()}, null, (path1, uri) -> {
            });
        } catch (Exception e) {
            // Only open or copy failures count; errors while closing the channels are logged but
            // still let the success snackbar show.
            saveFailedNum++;
            e.printStackTrace();
        } finally {
            try {
                if (src != null)
                    src.close();
                if (dst != null)
                    dst.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (saveFailedNum > 0) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_LONG).show();
        } else {
            // The snackbar is anchored on the tapped save view and styled with white action text
            // on black.
            Snackbar snackbar = Snackbar.make(view,
                    "Save Successfully", Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackbar.setActionTextColor(Color.WHITE);
            snackBarView.setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * From API 33 only `READ_MEDIA_IMAGES` is checked; below that, both write and read external
     * storage are checked. It returns true only when nothing is missing; otherwise it requests the
     * missing ones and returns false.
     */
    public boolean checkAndRequestPermissions() {

        int writeExtStorePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readExtStorePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        int photoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (photoPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (writeExtStorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readExtStorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CODE);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {

            // Pre-filled as granted so that permissions left out of this request, because they
            // were granted earlier, still pass; e.g. if only READ was asked for, WRITE stays
            // granted from here and READ is overwritten by its result.
            Map<String, Integer> perm = new HashMap<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perm.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
            } else {
                perm.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perm.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            }
            // An empty result array, as when the request is interrupted, produces no message at
            // all.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perm.put(permissions[i], grantResults[i]);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // A grant only shows a toast; the save the user tapped is not resumed, so they
                    // must press save again.
                    if (perm.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        String txt = getResources().getString(R.string.you_need_some_mandatory);
                        explain(txt);
                    }
                } else {
                    if (perm.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perm.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        String txt = getResources().getString(R.string.you_need_some_mandatory);
                        explain(txt);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * "Yes" reruns `checkAndRequestPermissions`, which asks again for whatever is still missing;
     * "No" just closes the dialog.
     */
    private void explain(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        checkAndRequestPermissions();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        dialog.show();
    }

}
