/*
 * Lets the user edit one image from the shared Utils.toBeConvertedImagesList with crop, compress,
 * two rotations and rename, and keeps an undo/redo history of the edits. imageEditingStateList
 * holds ImageModel snapshots, and currentShowingIndex points at the one on screen. getCroppedData
 * copies the shown state with a new bitmap, drops any states ahead of it and appends the copy.
 * Undo and redo only move the index and rebuild the tool UI from each state's editingType. Every
 * tool click checks currentEditingTool, so switching from crop to compress or a rotation first
 * stores the crop view's selection as a new state. The tick writes the result back into the shared
 * list at receivedPos and finishes with RESULT_OK.
 */
package com.mitadex.imageconverter.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.databinding.ActivityEditImageBinding;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EditImageActivity extends AppCompatActivity {

    private ActivityEditImageBinding binding;
    /**
     * Index of the state on screen, kept between 0 and imageEditingStateList.size() - 1; undo
     * turns gray at 0 and redo turns gray at the last index.
     */
    private int currentShowingIndex = 0;
    private int previousShowingIndex = 0;
    private LinearLayout backArrow, toolsTick;
    private ImageView undoImage, redoImage;
    private ArrayList<ImageModel> undoList, redoList, imageEditingStateList;
    /**
     * Position in Utils.toBeConvertedImagesList, read from the "position" extra with 0 as default;
     * both tick paths write the result back to this slot.
     */
    private int receivedPos = 0;
    private PrefManager prefManager;
    /**
     * Read from the "from" extra; init compares it with "files" to choose how the image uri string
     * is opened.
     */
    private String from;
    /**
     * Holds one of "crop", "compress", "rotate_vertical", "rotate_horizontal" or "rename".
     * getCroppedData also stamps it as the editingType of each new state. It starts as "crop" to
     * match the visible crop view and setInitialState.
     */
    private String currentEditingTool = "crop";
    /**
     * Nothing in this class sets it back to true, not even undo, so once compress or a rotation
     * has been used the tick always takes the full-state path.
     */
    private boolean isOnlyCrop = true;
    private static final String TAG = "EditImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before init and clickListener, because disableTint reads the night mode flag
        // from it on the first tool switch.
        prefManager = new PrefManager(EditImageActivity.this);
        super.onCreate(savedInstanceState);
        // The binding must exist before init, because init loads the image into
        // binding.cropImageView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_image);
        init();
        clickListener();
        // Marks crop as selected on the first screen, matching the initial value of
        // currentEditingTool.
        setInitialState();
    }

    private void setInitialState() {
        binding.cropLayout.setBackgroundResource(R.drawable.bg_circular_selected_blue);
        binding.cropImage.setColorFilter(ContextCompat.getColor(this, R.color.blue), PorterDuff.Mode.SRC_IN);
    }

    /**
     * All handlers share imageEditingStateList and currentShowingIndex. A tool handler stores the
     * previous tool's result as a new state before it switches, while undo and redo only move the
     * index.
     */
    private void clickListener() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolsTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOnlyCrop turns false only when compress or a rotate is applied. Until then,
                // only the crop view's current selection and the shown name are written back.
                if (isOnlyCrop) {
                    getOnlyCropData();
                } else {
                    Log.d(TAG, "onClick:progress " + binding.compressLevelSeekBar.getProgress());
                    // Progress 100 means full size and skips the scaling. For example, progress 70
                    // gives percent 30, and compressByPercentage scales each side by 0.7.
                    if (binding.compressLevelSeekBar.getProgress() != 100) {
                        int progress = 100 - binding.compressLevelSeekBar.getProgress();
                        // The shown state's bitmap is still uncompressed, because the seek bar
                        // only swaps the preview, so the scaling happens once here.
                        Bitmap image = compressByPercentage(imageEditingStateList.get(currentShowingIndex).getBitmap(), progress);
                        imageEditingStateList.get(currentShowingIndex).setBitmap(image);
                    }
                    // The state object itself replaces the shared entry, carrying its bitmap and
                    // the name from any rename.
                    Utils.toBeConvertedImagesList.set(receivedPos, imageEditingStateList.get(currentShowingIndex));
                }
                // The intent carries no extras; the caller finds the edit in the shared list.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        undoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the initial state built in init, so there is nothing before it to
                // undo to.
                if (currentShowingIndex != 0) {
                    currentShowingIndex--;
                    redoImage.setImageResource(R.drawable.ic_redo_black);
                    if (currentShowingIndex == 0) {
                        undoImage.setImageResource(R.drawable.ic_undo_gray);
                    } else {
                        undoImage.setImageResource(R.drawable.ic_undo_black);
                    }

                    // Rebuilds the tool UI from the editingType of the state that is now shown.
                    // currentEditingTool is set before handleUi in each branch because handleUi
                    // reads it to choose the highlight.
                    switch (imageEditingStateList.get(currentShowingIndex).editingType) {
                        case "crop":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setVisibility(View.GONE);
                            binding.cropImageView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "clickListener-cropLayout: size => " + imageEditingStateList.size());
                            // The crop view is loaded with the state's bitmap, so cropping resumes
                            // from that point in the history.
                            binding.cropImageView.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.cropLayout, binding.cropImage);
                            // The hidden editingImage is also updated, so it holds the same bitmap
                            // if another tool later shows it without loading one.
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            break;
                        case "compress":
                            // The compress state holds the uncompressed bitmap, since compression
                            // is applied only at the tick, so it is shown as it is.
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            break;
                        case "rename":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            binding.displayName.setText(imageEditingStateList.get(currentShowingIndex).getImageName());
                            // Hides the crop view and shows editingImage before the name card
                            // appears.
                            handleCropImageViewVisibility();
                            binding.editNameCardLayout.setVisibility(View.VISIBLE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.editNameLayout, binding.editNameImage);
                            break;
                        case "rotate_vertical":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            handleCropImageViewVisibility();
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.rotateVerticalLayout, binding.rotateVerticalImage);
                            break;
                        case "rotate_horizontal":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            handleCropImageViewVisibility();
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.rotateHorizontalLayout, binding.rotateHorizontalImage);
                            break;
                    }
                }
            }
        });

        redoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo is allowed only while a later state exists, that is, until getCroppedData
                // has cleared the states after the index.
                if (currentShowingIndex < imageEditingStateList.size() - 1) {
                    currentShowingIndex++;
                    if (currentShowingIndex == imageEditingStateList.size() - 1) {
                        redoImage.setImageResource(R.drawable.ic_redo_gray);
                    } else {
                        redoImage.setImageResource(R.drawable.ic_redo_black);
                    }
                    undoImage.setImageResource(R.drawable.ic_undo_black);
                    // Mirrors the undo switch. In the "compress" branch only the image and the
                    // tool name change, and the toolbar highlight and cards are left as they were.
                    switch (imageEditingStateList.get(currentShowingIndex).editingType) {
                        case "crop":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setVisibility(View.GONE);
                            binding.cropImageView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "clickListener-cropLayout: size => " + imageEditingStateList.size());
                            binding.cropImageView.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.cropLayout, binding.cropImage);
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            break;
                        case "compress":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            break;
                        case "rename":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            binding.displayName.setText(imageEditingStateList.get(currentShowingIndex).getImageName());
                            handleCropImageViewVisibility();
                            binding.editNameCardLayout.setVisibility(View.VISIBLE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.editNameLayout, binding.editNameImage);
                            break;
                        case "rotate_vertical":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            handleCropImageViewVisibility();
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.rotateVerticalLayout, binding.rotateVerticalImage);
                            break;
                        case "rotate_horizontal":
                            currentEditingTool = imageEditingStateList.get(currentShowingIndex).editingType;
                            handleCropImageViewVisibility();
                            binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).bitmap);
                            if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                                binding.editNameCardLayout.setVisibility(View.GONE);
                            if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                                binding.compressLevelCard.setVisibility(View.GONE);
                            handleUi(binding.rotateHorizontalLayout, binding.rotateHorizontalImage);
                            break;
                    }
                }

            }
        });

        binding.cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No state is added when switching to crop. The crop view loads the current
                // bitmap, and the selection stays in the view until compress or a rotation reads
                // getCroppedImage.
                if (!currentEditingTool.equals("crop")) {
                    currentEditingTool = "crop";
                    binding.editingImage.setVisibility(View.GONE);
                    binding.cropImageView.setVisibility(View.VISIBLE);
                    Log.d(TAG, "clickListener-cropLayout: size => " + imageEditingStateList.size());
                    // Crop starts from the state currently shown, so earlier edits are kept.
                    binding.cropImageView.setImageBitmap(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                        binding.editNameCardLayout.setVisibility(View.GONE);
                    if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                        binding.compressLevelCard.setVisibility(View.GONE);
                    handleUi(binding.cropLayout, binding.cropImage);
                }
            }
        });
        binding.compressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs on every click, even when compress is already active, so each click
                // adds a state. From crop it stores the cropped image; otherwise it stores the
                // current bitmap again, tagged with the previous value of currentEditingTool,
                // because the tool name is changed only below.
                if (currentEditingTool.equals("crop")) {
                    getCroppedData(binding.cropImageView.getCroppedImage());
                } else {
                    getCroppedData(imageEditingStateList.get(currentShowingIndex).getBitmap());
                }
                if (!currentEditingTool.equals("compress")) {
                    currentEditingTool = "compress";
                    isOnlyCrop = false;
                    handleCropImageViewVisibility();
                    binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                        binding.editNameCardLayout.setVisibility(View.GONE);
                    // The seek bar previews and the tick compresses the state that was just added.
                    binding.compressLevelCard.setVisibility(View.VISIBLE);
                    handleUi(binding.compressLayout, binding.compressImage);
                }
            }
        });

        binding.rotateVerticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the active rotation is ignored, so turning the image again
                // needs another tool in between.
                if (!currentEditingTool.equals("rotate_vertical")) {
                    // A state is added first, so the rotation changes the new state and undo
                    // returns to the unrotated image.
                    if (currentEditingTool.equals("crop")) {
                        getCroppedData(binding.cropImageView.getCroppedImage());
                    } else {
                        getCroppedData(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    }
                    // Only a landscape or square bitmap is turned. For example, 1000x800 passes,
                    // and a 90-degree rotation makes it 800x1000; a square such as 500x500 passes
                    // both this check and the horizontal one.
                    if (imageEditingStateList.get(currentShowingIndex).getBitmap().getWidth() >= imageEditingStateList.get(currentShowingIndex).getBitmap().getHeight()) {
                        currentEditingTool = "rotate_vertical";
                        isOnlyCrop = false;
                        handleCropImageViewVisibility();
                        Bitmap rotatedBitmap = rotate(imageEditingStateList.get(currentShowingIndex).getBitmap(), 90);
                        // The new state's bitmap and type are replaced in place, so the history
                        // records the rotation, and its type drives the UI that undo and redo
                        // rebuild.
                        imageEditingStateList.get(currentShowingIndex).setBitmap(rotatedBitmap);
                        imageEditingStateList.get(currentShowingIndex).setEditingType("rotate_vertical");
                        binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).getBitmap());
                        undoImage.setImageResource(R.drawable.ic_undo_black);
                        if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                            binding.editNameCardLayout.setVisibility(View.GONE);
                        if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                            binding.compressLevelCard.setVisibility(View.GONE);
                        handleUi(binding.rotateVerticalLayout, binding.rotateVerticalImage);
                    } else {
                        // drop the state that was just added, nothing to rotate
                        imageEditingStateList.remove(currentShowingIndex);
                        // The index goes back to the state that was shown before the click;
                        // currentEditingTool is left unchanged.
                        currentShowingIndex -= 1;
                        Helper.showToast(EditImageActivity.this, "Image already in vertical format");
                    }
                }
            }
        });
        binding.rotateHorizontalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentEditingTool.equals("rotate_horizontal")) {
                    if (currentEditingTool.equals("crop")) {
                        getCroppedData(binding.cropImageView.getCroppedImage());
                    } else {
                        getCroppedData(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    }
                    // Only a portrait or square bitmap is turned. For example, 800x1000 becomes
                    // 1000x800, and both rotation buttons turn by the same 90 degrees.
                    if (imageEditingStateList.get(currentShowingIndex).getBitmap().getHeight() >= imageEditingStateList.get(currentShowingIndex).getBitmap().getWidth()) {

                        currentEditingTool = "rotate_horizontal";
                        isOnlyCrop = false;
                        handleCropImageViewVisibility();
                        Bitmap rotatedBitmap = rotate(imageEditingStateList.get(currentShowingIndex).getBitmap(), 90);
                        imageEditingStateList.get(currentShowingIndex).setBitmap(rotatedBitmap);
                        imageEditingStateList.get(currentShowingIndex).setEditingType("rotate_horizontal");
                        binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).getBitmap());
                        undoImage.setImageResource(R.drawable.ic_undo_black);
                        if (binding.editNameCardLayout.getVisibility() == View.VISIBLE)
                            binding.editNameCardLayout.setVisibility(View.GONE);
                        if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                            binding.compressLevelCard.setVisibility(View.GONE);
                        handleUi(binding.rotateHorizontalLayout, binding.rotateHorizontalImage);
                    } else {
                        // drop the state that was just added, nothing to rotate
                        imageEditingStateList.remove(currentShowingIndex);
                        currentShowingIndex -= 1;
                        Helper.showToast(EditImageActivity.this, "Image already in horizontal format");
                    }
                }
            }
        });
        binding.editNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentEditingTool.equals("rename")) {
                    if (currentEditingTool.equals("crop")) {
                        // The cropped image is only shown here and no state is added, so the crop
                        // view keeps the selection that getOnlyCropData reads at the tick.
                        binding.editingImage.setImageBitmap(binding.cropImageView.getCroppedImage());
                    } else {
                        binding.editingImage.setImageBitmap(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    }
                    currentEditingTool = "rename";
                    handleCropImageViewVisibility();
                    binding.editNameCardLayout.setVisibility(View.VISIBLE);
                    // Names containing "IC_Capture" get ".jpg" added for display only, so the
                    // rename dialog finds a dot to split at. The state's own name stays unchanged
                    // until the dialog's OK.
                    if (imageEditingStateList.get(currentShowingIndex).getImageName().contains("IC_Capture")) {
                        binding.displayName.setText(imageEditingStateList.get(currentShowingIndex).getImageName() + ".jpg");
                    } else {
                        binding.displayName.setText(imageEditingStateList.get(currentShowingIndex).getImageName());
                    }
                    if (binding.compressLevelCard.getVisibility() == View.VISIBLE)
                        binding.compressLevelCard.setVisibility(View.GONE);
                    handleUi(binding.editNameLayout, binding.editNameImage);
                }
            }
        });

        binding.displayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the displayed text, including any ".jpg" added above.
                String name = binding.displayName.getText().toString();
                showRenameDialog(name);
            }
        });
        binding.compressLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the kept size; 100% means the original size.
                binding.compressLevelValue.setText(progress + "%");
                int compressByPercentage = 100 - progress;
                // The preview is redrawn only above progress 5. For example, progress 3 gives 97,
                // which is skipped, so the last preview stays while the tick still applies 97.
                if (compressByPercentage < 95) {
                    // Each move scales the state's bitmap afresh and shows the result only, never
                    // storing it, so moving back up restores quality.
                    Bitmap compressedBitmap = compressByPercentage(imageEditingStateList.get(currentShowingIndex).getBitmap(), compressByPercentage);
                    binding.editingImage.setImageBitmap(compressedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Updates the shared model in place instead of replacing it. The bitmap comes from the crop
     * view, which holds the image loaded in init unless undo or redo reloaded it, and the name
     * comes from the shown state, so a rename is kept.
     */
    private void getOnlyCropData() {
        Bitmap bitmap = binding.cropImageView.getCroppedImage();
        Utils.toBeConvertedImagesList.get(receivedPos).setBitmap(bitmap);
        Utils.toBeConvertedImagesList.get(receivedPos).setImageName(imageEditingStateList.get(currentShowingIndex).getImageName());
    }

    /**
     * Copies the shown state with the given bitmap, using currentEditingTool as its editingType.
     * The copy is appended after the shown state and becomes the shown one. For example, states
     * [A, B, C] at index 1 become [A, B, D] at index 2.
     */
    private void getCroppedData(Bitmap bitmap) {
        ImageModel iModel = imageEditingStateList.get(currentShowingIndex);
        ImageModel newModel = new ImageModel(iModel.getImageId(), iModel.getImageUriString(), iModel.getWidth(), iModel.getHeight(), iModel.getSize(), iModel.getImageName(), iModel.getOrientation(), iModel.getBucketId(), iModel.getBucketName(), iModel.getThumbnail(), false, bitmap, currentEditingTool);
        // A new edit after an undo replaces the states that redo could have brought back.
        imageEditingStateList.subList(currentShowingIndex + 1, imageEditingStateList.size()).clear();
        currentShowingIndex++;
        imageEditingStateList.add(newModel);
    }

    /**
     * Swaps views only while the crop view is visible, so it does nothing when editingImage is
     * already showing.
     */
    private void handleCropImageViewVisibility() {
        if (binding.cropImageView.getVisibility() == View.VISIBLE) {
            binding.cropImageView.setVisibility(View.GONE);
            binding.editingImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rename dialog. The user edits only the base name, and OK adds a new state that
     * holds the new name.
     */
    private void showRenameDialog(String name) {
        final Dialog dialog = new Dialog(EditImageActivity.this);
        dialog.setContentView(R.layout.custom_rename_image_layout);
        TextView cancelButton = dialog.findViewById(R.id.btnCancel);
        TextView okButton = dialog.findViewById(R.id.btnOk);
        EditText nameEditText = dialog.findViewById(R.id.rename);

        // Precondition: the name holds a dot. Only the part before the last dot is editable, and
        // the part after it is kept as the extension, so "my.photo.png" gives "my.photo" and "png".
        String extension = name.substring(name.lastIndexOf('.') + 1);
        nameEditText.setText(name.substring(0, name.lastIndexOf('.')));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast, and the dialog stays open.
                if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
                    // The original extension is added back, so "my.photo.png" edited to "trip"
                    // gives "trip.png".
                    String updatedName = nameEditText.getText().toString() + "." + extension;
                    // A state is added before the name changes, so undo brings back the previous
                    // name.
                    getCroppedData(imageEditingStateList.get(currentShowingIndex).getBitmap());
                    imageEditingStateList.get(currentShowingIndex).setImageName(updatedName);
                    undoImage.setImageResource(R.drawable.ic_undo_black);
                    binding.displayName.setText(imageEditingStateList.get(currentShowingIndex).getImageName());
                    dialog.dismiss();
                } else {
                    Helper.showToast(EditImageActivity.this, "Please enter name");
                }
            }
        });
        // Tapping outside closes the dialog like cancel, and no state is added.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Returns a new bitmap turned by angle around its origin. createBitmap with the matrix sizes
     * the result to fit, so for 90 degrees the sides swap, and 1000x800 gives 800x1000.
     */
    private Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), true);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Clears every tool highlight, then marks the chosen one. It reads currentEditingTool, so
     * callers set that first. Rename swaps in its active drawable instead of a background and
     * tint.
     */
    private void handleUi(LinearLayout linearLayout, ImageView imageView) {
        allDeselect();
        disableTint();
        Log.d(TAG, "handleUi: " + currentEditingTool);
        if (currentEditingTool.equals("rename")) {
            imageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.rename_file_active));
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_circular_selected_blue);
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.blue), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Covers the four tools that use backgrounds; the rename button is reset by disableTint, which
     * swaps its drawable.
     */
    private void allDeselect() {
        binding.cropLayout.setBackgroundResource(R.drawable.bg_circular_unselcted);
        binding.compressLayout.setBackgroundResource(R.drawable.bg_circular_unselcted);
        binding.rotateVerticalLayout.setBackgroundResource(R.drawable.bg_circular_unselcted);
        binding.rotateHorizontalLayout.setBackgroundResource(R.drawable.bg_circular_unselcted);
    }

    /**
     * Resets tool icons to the idle look: white in night mode and black otherwise, with the rename
     * icon given its matching drawable.
     */
    private void disableTint() {
        if (prefManager.getIsNightMode()) {
            binding.cropImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            binding.compressImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            binding.rotateVerticalImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            binding.rotateHorizontalImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            binding.editNameImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.rename_file_dark));
        } else {
            binding.cropImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            binding.compressImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            binding.rotateVerticalImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            binding.rotateHorizontalImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            binding.editNameImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.rename_file_light));
        }
    }

    /**
     * Builds the history from the shared entry and loads the full image into the crop view. This
     * must run before clickListener, which uses the fields set here.
     */
    private void init() {
        undoList = new ArrayList<>();
        redoList = new ArrayList<>();
        imageEditingStateList = new ArrayList<>();
        // A missing extra falls back to the first image in the shared list.
        receivedPos = getIntent().getIntExtra("position", 0);
        from = getIntent().getStringExtra("from");
        ImageModel model = Utils.toBeConvertedImagesList.get(receivedPos);
        // State 0 is a separate ImageModel holding the entry's stored bitmap with type "crop", so
        // setBitmap and setImageName on states leave the shared entry alone until the tick.
        ImageModel newModel = new ImageModel(model.getImageId(), model.getImageUriString(), model.getWidth(), model.getHeight(), model.getSize(), model.getImageName(), model.getOrientation(), model.getBucketId(), model.getBucketName(), model.getThumbnail(), false, model.getBitmap(), "crop");
        imageEditingStateList.add(newModel);
        Bitmap bitmap = null;
        try {
            // images picked from files carry a content uri, the others a file path
            if (from.equals("files")) {
                bitmap = MediaStore.Images.Media.getBitmap(
                        this.getApplicationContext().getContentResolver(),
                        Uri.parse(model.getImageUriString()));
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(),
                        Uri.fromFile(new File(model.getImageUriString())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If decoding fails, the crop view falls back to the bitmap already held by the model.
            bitmap = model.getBitmap();
        }
        // The crop view shows the bitmap loaded from the uri, or the model's bitmap when loading
        // fails.
        binding.cropImageView.setImageBitmap(bitmap);

        // The toolbar views are looked up under the root layout instead of through the binding.
        LinearLayout linearLayout = findViewById(R.id.editImageMainLayout);
        // These views must be found before clickListener attaches listeners, which is why init
        // runs first in onCreate.
        backArrow = linearLayout.findViewById(R.id.backArrow);
        undoImage = linearLayout.findViewById(R.id.undoImage);
        redoImage = linearLayout.findViewById(R.id.redoImage);
        toolsTick = linearLayout.findViewById(R.id.toolsTick);
    }

    /**
     * Shrinks pixel width and height by the same factor rather than re-encoding. percent 30 gives
     * factor 0.7, so 1000x800 becomes 700x560; the int casts truncate, so 333x333 at percent 50
     * becomes 166x166. Each side keeps at least one pixel, so percent 100 gives 1x1, and percent 0
     * gives a same-size copy.
     */
    public Bitmap compressByPercentage(Bitmap original, int percent) {
        Log.d(TAG, "compressByPercentage: " + percent);
        double compressAmount = 1 - ((double) percent / 100);
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        return Bitmap.createScaledBitmap(original, Math.max(1, (int) (originalWidth * compressAmount)), Math.max(1, (int) (originalHeight * compressAmount)), true);
    }
}
