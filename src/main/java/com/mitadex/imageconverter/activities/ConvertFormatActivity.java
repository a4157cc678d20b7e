/*
 * Gathers the images to convert and lets the user pick a target format and an output quality
 * before starting ConvertingActivity. init fills the static Utils.toBeConvertedImagesList in one
 * of two ways: from an image shared by another app, or from the "images", "from" and "format"
 * intent extras. It then decodes a Bitmap for each image it loads. setConvertFormatData builds the
 * format grid, and the convert button reads the chosen format and quality from fields that the
 * click handlers keep up to date. The shared list is also edited through EditImageActivity, and it
 * is cleared when this activity is destroyed.
 */
package com.mitadex.imageconverter.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.adapters.ConvertFormatAdapter;
import com.mitadex.imageconverter.adapters.ConvertFormatImagesAdapter;
import com.mitadex.imageconverter.databinding.ActivityConvertFormatBinding;
import com.mitadex.imageconverter.models.ConvertFormatModel;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConvertFormatActivity extends AppCompatActivity {
    private static final String TAG = "ConvertFormatActivity";
    private ActivityConvertFormatBinding binding;
    /**
     * Target formats shown in the grid. Adapter click positions index straight into this list, so
     * its order must match what the grid displays.
     */
    private ArrayList<ConvertFormatModel> formatList;

    private ConvertFormatImagesAdapter imagesToBeConvertedAdapter;
    /**
     * Matched in onActivityResult to tell a return from EditImageActivity apart from other
     * results.
     */
    public final int EDIT_IMAGE_REQUEST_CODE = 5696;
    private TextView appToolbarTitle;
    private LinearLayout backArrow;
    /**
     * Mirrors the custom-quality switch, so the convert handler knows whether to use the seek bar
     * value or qty.
     */
    private boolean isSwitchChecked = false;

    /**
     * format stays "" unless the intent supplies one or the grid is built; "" makes onCreate build
     * the grid. from defaults to "home" and is only replaced in the non-share branch of init.
     */
    private String extension = "", format = "", from = "home";
    /**
     * Quality of the last preset row clicked.
     */
    private int qty = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_convert_format);
        binding.hundredQRadio.setChecked(true);//default selection when opening activity
        // init has to run before clickListener, because backArrow is only looked up at the end of
        // init, and clickListener attaches a listener to it.
        init();
        clickListener();
        // An empty format means no format came with the intent, for example after a share from
        // another app. Only then does the user pick one from the grid.
        if (format.isEmpty()) {
            setConvertFormatData();
        }

    }

    private void clickListener() {
        binding.btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays true if the list is empty, so an empty list still starts the conversion.
                boolean isBitmapExist = true;
                for (ImageModel imageItem: Utils.toBeConvertedImagesList) {
                    //Getting bitmap on starting of activity, so not retrieving here, confirming before starting the activity
                    if(imageItem.getBitmap() == null){
                        isBitmapExist = false;
                        // The dialog opens on the first image whose decode returned null. Pressing
                        // Ok closes this screen as well, so no conversion starts.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ConvertFormatActivity.this);
                        alertDialogBuilder.setMessage("One or more Images are may corrupt or not readable.");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        // Stops at the first bad image so only one dialog is shown.
                        break;
                    }
                }
                if(isBitmapExist){
                    // qty holds the last preset row picked (100, 90, 80 or 70) and starts at 100
                    // to match the radio checked in onCreate; with the custom switch on, the seek
                    // bar's value is used instead.
                    int quality = isSwitchChecked ? binding.qualitySeekbar.getProgress() : qty;
                    // The intent carries only the format name and quality; the images themselves
                    // are not put in the extras.
                    startActivity(new Intent(ConvertFormatActivity.this, ConvertingActivity.class).putExtra("format",format).putExtra("quality",quality));
                }
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.customQualitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept in sync on every toggle, including when the switch is turned off, so the
                // convert handler falls back to qty.
                isSwitchChecked = isChecked;
                if (isChecked) {
                    binding.qualitySeekbar.setVisibility(View.VISIBLE);
                    // Restores the seek bar from the number shown in customQualityVal. That text
                    // must parse as an integer, or parseInt throws.
                    int value = Integer.parseInt(binding.customQualityVal.getText().toString());
                    binding.qualitySeekbar.setProgress(value);
                } else {
                    binding.qualitySeekbar.setVisibility(View.GONE);
                }

            }
        });
        // Each preset row clears all four radios, then sets qty and checks its own radio, so
        // exactly one preset stays checked. Picking a preset does not turn the custom switch off;
        // while the switch is on, the seek bar value still wins.
        binding.hundredQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRadioDeSelected();
                qty = 100;
                binding.hundredQRadio.setChecked(true);
            }
        });
        binding.ninetyQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRadioDeSelected();
                qty = 90;
                binding.ninetyQButton.setChecked(true);
            }
        });
        binding.eightyQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRadioDeSelected();
                qty = 80;
                binding.eightyQButton.setChecked(true);
            }
        });
        binding.seventyQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRadioDeSelected();
                qty = 70;
                binding.seventyQButton.setChecked(true);
            }
        });
        // Writes every progress change into customQualityVal, which the switch handler reads back
        // when the switch is turned on again.
        binding.qualitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                binding.customQualityVal.setText(String.valueOf(i));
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
     * Builds the seven candidate formats and drops the one equal to the source extension. It then
     * makes the first remaining entry the default. Since all names are distinct, at most one entry
     * is removed and at least six remain.
     */
    private void setConvertFormatData() {
        formatList.add(new ConvertFormatModel("JPG", false));
        formatList.add(new ConvertFormatModel("PNG", false));
        formatList.add(new ConvertFormatModel("JPEG", false));
        formatList.add(new ConvertFormatModel("GIF", false));
        formatList.add(new ConvertFormatModel("PDF", false));
        formatList.add(new ConvertFormatModel("WEBP", false));
        formatList.add(new ConvertFormatModel("BMP", false));
        //removing same Format from list
        for (int i = 0; i < formatList.size(); i++) {
            // The case is ignored, so "PNG" matches an extension of "png" or "PNG".
            if (formatList.get(i).getFormatName().equalsIgnoreCase(extension)) {
                formatList.remove(i);
            }
        }
        // For example, with extension "jpg" the JPG entry is removed, PNG moves to index 0, and
        // format becomes "PNG" unless the user taps another cell.
        formatList.get(0).setSelected(true);
        format = formatList.get(0).getFormatName();
        setConvertFormatAdapter();
    }

    private void setConvertFormatAdapter() {
        // Shows the formats in a three-column grid.
        ConvertFormatAdapter adapter = new ConvertFormatAdapter(formatList, ConvertFormatActivity.this);
        binding.convertFormatRecycler.setLayoutManager(new GridLayoutManager(ConvertFormatActivity.this, 3));
        binding.convertFormatRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConvertFormatAdapter.OnItemClickListener() {
            @Override
            public void onClickEvent(int position) {
                // Tapping a cell only updates format; the convert button reads format later, when
                // it is pressed.
                format = formatList.get(position).getFormatName();
            }
        });
    }

    /**
     * Unchecks the four preset quality radios so the caller can check exactly one.
     */
    private void allRadioDeSelected() {
        binding.hundredQRadio.setChecked(false);
        binding.ninetyQButton.setChecked(false);
        binding.eightyQButton.setChecked(false);
        binding.seventyQButton.setChecked(false);
    }

    /**
     * Fills the shared image list and decodes a bitmap for each image it handles. It then sets the
     * image count label, the thumbnail strip, the toolbar and the back arrow. It reads intent
     * data, and must run after setContentView because it touches binding.
     */
    private void init() {
        formatList = new ArrayList<>();
//        shared from other Apps
        String action = getIntent().getAction();
        String type = getIntent().getType();
        // A share from another app must have both the send action and an image MIME type; anything
        // else falls through to the extras branch.
        if(Intent.ACTION_SEND.equals(action) && getIntent().getType() != null){
            if(type.startsWith("image/")){
                Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                if(imageUri != null){
                    try {
                        InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        // The shared stream is written to the cache as a JPEG named
                        // "shared-image.jpg", and the file path becomes the image's location. If
                        // decoding fails, savePhoto gets null and returns null, and the null
                        // bitmap later makes the convert button show the unreadable-image dialog.
                        ImageModel image = new ImageModel(savePhoto(bitmap, "shared-image.jpg"), "shared-image.jpg");
                        image.setBitmap(bitmap);
                        Utils.toBeConvertedImagesList.add(image);
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d(TAG, "init:exception "+e.getMessage());
                    }
                }
            }
        }
        else{
            try {
                // Reading the extras: "from" selects how image locations are read, and a non-empty
                // "format" hides the format picker, fixing the target format.
                from = getIntent().getStringExtra("from");
                format = getIntent().getStringExtra("format");
                if (!format.isEmpty()) {
                    binding.selectFormatLayout.setVisibility(View.GONE);
                } else {
                    binding.selectFormatLayout.setVisibility(View.VISIBLE);
                }

                // "url": every image location is treated as a file path and decoded from disk.
                if (from.equals("url")) {
                    Utils.toBeConvertedImagesList = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");

                    if (Utils.toBeConvertedImagesList.size() == 1) {
                        File imgFile = new File(Utils.toBeConvertedImagesList.get(0).getImageUriString());
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        Utils.toBeConvertedImagesList.get(0).setBitmap(bitmap);
                    } else {
                        for (int i = 0; i < Utils.toBeConvertedImagesList.size(); i++) {
                            File imgFile = new File(Utils.toBeConvertedImagesList.get(i).getImageUriString());
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            Utils.toBeConvertedImagesList.get(i).setBitmap(bitmap);
                        }
                    }

                } else if (from.equals("files")) {
                    Utils.toBeConvertedImagesList = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");



                    // "files": the location is parsed as a content Uri and read through the
                    // content resolver, and only the first image gets a bitmap here.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            this.getApplicationContext().getContentResolver(),
                            Uri.parse(Utils.toBeConvertedImagesList.get(0).getImageUriString()));
                    Utils.toBeConvertedImagesList.get(0).setBitmap(bitmap);

                } else if (from.equals("camera")) {
                    // "camera": only the first image is decoded, from a file path.
                    Utils.toBeConvertedImagesList = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");

                    File imgFile = new File(Utils.toBeConvertedImagesList.get(0).getImageUriString());
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    Utils.toBeConvertedImagesList.get(0).setBitmap(bitmap);
                } else {
                    // Any other "from", including the default "home", decodes every image from a
                    // file path and records the source extension.
                    Utils.toBeConvertedImagesList = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");
                    // Only this branch sets extension: it is the text after the last dot of the
                    // first image's name, so "my.photo.png" gives "png".
                    // setConvertFormatData uses it to hide the source format from the grid.
                    String name = Utils.toBeConvertedImagesList.get(0).getImageName();
                    extension = name.substring(name.lastIndexOf('.') + 1);
                    for (int i = 0; i < Utils.toBeConvertedImagesList.size(); i++) {
                        Log.d(TAG, "init: " + Utils.toBeConvertedImagesList.get(i).getImageUriString());
                        File imgFile = new File(Utils.toBeConvertedImagesList.get(i).getImageUriString());
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        Utils.toBeConvertedImagesList.get(i).setBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                // Any failure in this branch, such as a missing extra or a decode error, is only
                // logged; the rest of init still runs with whatever state was set before it.
                e.printStackTrace();
                Log.d(TAG, "init: " + e.getMessage());
            }
        }

        // The count label and thumbnail strip are only set up when there is at least one image;
        // for example, 3 images gives "3 Images".
        if (!Utils.toBeConvertedImagesList.isEmpty()) {
            //to be converted images list
            if (Utils.toBeConvertedImagesList.size() == 1) {
                binding.convertFormatImagesCount.setText("1 Image");
            } else {
                binding.convertFormatImagesCount.setText(Utils.toBeConvertedImagesList.size() + " Images");
            }

            setImagesToBeConvertedAdapter();

        }

        // Checks JPG in the separate radio list by default.
        binding.jpgRadio.setChecked(true);
        // These radio handlers only change which radio is checked. The format sent to
        // ConvertingActivity comes from the intent extra or the grid.
        selectFormatClicks();

        LinearLayout mainBackground = findViewById(R.id.bgMainConvertFormat);
        // The toolbar views live inside the bgMainConvertFormat container, so they are looked up
        // from it rather than through binding.
        appToolbarTitle = mainBackground.findViewById(R.id.appToolbarTitle);
        appToolbarTitle.setText(R.string.convert_format);
        // Assigned here and used by clickListener, which is why onCreate calls init first.
        backArrow = mainBackground.findViewById(R.id.backArrow);
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, writes the bytes to a file of the
     * given name in the app cache, and returns its absolute path. It returns null for a null
     * bitmap or on any IOException.
     */
    private String savePhoto(Bitmap bitmap, String name) {
        if (bitmap == null)
            return null;
        File profileImageFile = new File(this.getApplicationContext().getCacheDir(), name);
        if(profileImageFile.exists()){
            // deleteOnExit only schedules deletion for when the VM exits. An existing file is
            // still replaced now, because FileOutputStream truncates it before writing.
            profileImageFile.deleteOnExit();
        }
        try {
            profileImageFile.createNewFile();
            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapData = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(profileImageFile);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
            return profileImageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "saveProfile: " + e.getMessage());
            return null;
        }
    }
    /**
     * Shows the shared list as a horizontal strip of thumbnails. The adapter's callbacks close the
     * screen or open the editor.
     */
    private void setImagesToBeConvertedAdapter() {
        imagesToBeConvertedAdapter = new ConvertFormatImagesAdapter(Utils.toBeConvertedImagesList, this);
        binding.convertFormatImagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.convertFormatImagesRecycler.setAdapter(imagesToBeConvertedAdapter);
        imagesToBeConvertedAdapter.setOnItemClickListener(new ConvertFormatImagesAdapter.OnItemClickListener() {
            @Override
            public void onEmptyList() {
                // Closes the screen once the adapter reports that it has no images left.
                finish();
            }

            @Override
            public void startActivityForResult(int position) {
                // Sends the tapped index and the source type to EditImageActivity, and waits for
                // its result under EDIT_IMAGE_REQUEST_CODE.
                Intent editImageIntent = new Intent(ConvertFormatActivity.this, EditImageActivity.class).putExtra("position", position).putExtra("from",from);
                ConvertFormatActivity.this.startActivityForResult(editImageIntent,EDIT_IMAGE_REQUEST_CODE);
            }
        });
    }

    /**
     * Wires each row of the fourteen-radio format list so that tapping a row leaves only its own
     * radio checked.
     */
    private void selectFormatClicks() {
        binding.jpgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.jpgRadio.setChecked(true);
            }
        });
        binding.pngLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.pngRadio.setChecked(true);
            }
        });
        binding.jpegLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.jpegRadio.setChecked(true);
            }
        });
        binding.giffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.giffRadio.setChecked(true);
            }
        });
        binding.psdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.psdRadio.setChecked(true);
            }
        });
        binding.pdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.pdfRadio.setChecked(true);
            }
        });
        binding.tiffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.tiffRadio.setChecked(true);
            }
        });
        binding.docxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.docxRadio.setChecked(true);
            }
        });
        binding.aiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.aiRadio.setChecked(true);
            }
        });
        binding.webpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.webpRadio.setChecked(true);
            }
        });
        binding.icoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.icoRadio.setChecked(true);
            }
        });
        binding.bmpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.bmpRadio.setChecked(true);
            }
        });
        binding.rawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.rawRadio.setChecked(true);
            }
        });
        binding.epsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormatRadios();
                binding.epsRadio.setChecked(true);
            }
        });
    }

    /**
     * Unchecks all fourteen format radios; every row handler calls this before checking its own.
     */
    private void selectFormatRadios() {
        binding.jpgRadio.setChecked(false);
        binding.pngRadio.setChecked(false);
        binding.jpegRadio.setChecked(false);
        binding.giffRadio.setChecked(false);
        binding.psdRadio.setChecked(false);
        binding.pdfRadio.setChecked(false);
        binding.tiffRadio.setChecked(false);
        binding.docxRadio.setChecked(false);
        binding.aiRadio.setChecked(false);
        binding.webpRadio.setChecked(false);
        binding.icoRadio.setChecked(false);
        binding.bmpRadio.setChecked(false);
        binding.rawRadio.setChecked(false);
        binding.epsRadio.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so it is emptied here to keep the next screen that uses it from
        // starting with these images.
        Utils.toBeConvertedImagesList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_IMAGE_REQUEST_CODE && resultCode == RESULT_OK){
            // On a successful edit, the thumbnail strip is redrawn from the shared list the
            // adapter was built with.
            imagesToBeConvertedAdapter.notifyDataSetChanged();
        }
    }
}
