/*
 * Converts every bitmap in the shared Utils.toBeConvertedImagesList into one chosen format on a
 * background thread, writing each result to the cache directory and recording it in
 * Utils.formattedImages. Meanwhile the UI thread shows each input as a preview on a one-second
 * timer. After an estimated total time it polls a volatile flag until the worker is done, then
 * opens ResultActivity in a fresh task. The stop button pauses both timers behind a confirmation
 * dialog; confirming finishes the activity, and onDestroy then interrupts the worker and drops
 * pending callbacks. The worker hands its current input to the conversion helpers through the
 * imageModel field.
 */
package com.mitadex.imageconverter.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.databinding.ActivityConvertingBinding;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.AndroidBmpUtil;
import com.mitadex.imageconverter.utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConvertingActivity extends AppCompatActivity {

    private static final String TAG = "ConvertingActivity";
    private ActivityConvertingBinding binding;
    /**
     * Overwritten in init from the "quality" extra, which falls back to 0 rather than this 100
     * when the extra is absent.
     */
    private int quality = 100;
    private String format;
    /**
     * One timestamp taken in init and stamped on every FormattedImage this run produces.
     */
    private long time;
    private Handler resultHandler = new Handler();
    private Handler imageHandler = new Handler();
    private Runnable resultRunnable;
    private Runnable imageRunnable;
    /**
     * Delay before the first result check: one second per image plus the worker's 500 ms start-up
     * sleep, so three images give 3500 ms.
     */
    private int TOTAL_TIME = 0;
    private int ONE_IMAGE_TIME = 1000;
    /**
     * Position of the preview on screen; imageRunnable advances it and the dialog's "No" handler
     * reads it to rebuild the delay.
     */
    private int index = 0;
    /**
     * Set by the worker before each conversion and read by the conversion helpers for the output
     * name, so those helpers must run on the worker right after it is set.
     */
    private ImageModel imageModel;
    private Thread t;
    /**
     * Written only by the worker after its loop and read by resultRunnable on the UI thread, hence
     * volatile.
     */
    private volatile boolean conversionsDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_converting);
        init();
        clickListener();
        binding.desTxt.setText(getResources().getString(R.string.image_into_png)+" "+format);
        // Conversions run off the UI thread so compression and file writes don't stall the preview
        // animation.
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during this sleep or between two conversions ends the whole loop.
                    Thread.sleep( 500);
                    for (ImageModel model : Utils.toBeConvertedImagesList) {
                        // Returning here skips the assignment below, so conversionsDone stays
                        // false.
                        if (Thread.interrupted()) return;
                        // Inputs without a bitmap are skipped and produce no FormattedImage.
                        if (model.getBitmap()!=null){
                            imageModel=model;
                            // Only these six format strings do any work; any other value,
                            // including the empty default, converts nothing but still lets the
                            // loop end and set conversionsDone.
                            switch (format) {
                                case "JPG":
                                case "PNG":
                                case "JPEG":
                                case "WEBP":
                                    convertTo_Jpeg_PNG_WEBP(model.getBitmap());
                                    break;
                                case "PDF":
                                    convertImageToPDF(model.getBitmap() ,model.getImageName());
                                    break;
                                case "BMP":
                                    try {
                                        Bitmap bitMapImage = imageModel.getBitmap();
                                        String path = getCacheDir().toString();
                                        // The output is Converted_<name>.bmp in the cache
                                        // directory, and the record holds the path the save helper
                                        // returns; an IOException skips the record.
                                        String filePath = AndroidBmpUtil.save(bitMapImage,path+"/"+getName(imageModel.getImageName())+".bmp");
                                        Utils.formattedImages.add(new FormattedImage(filePath, format,time,getName(imageModel.getImageName())+".bmp"));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "GIF":
                                    convertGif();
                                    break;
                            }
                        }
                    }
                    conversionsDone = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
        nextActivity();
    }

    private void init() {
        quality = getIntent().getIntExtra("quality", 0);
        format = getIntent().getExtras().getString("format", "");

        // Cleared before the worker starts so the result screen sees only this run's outputs.
        Utils.formattedImages.clear();
        time = System.currentTimeMillis();
        // Reads element 0 unconditionally, so the input list must hold at least one image.
        Glide.with(ConvertingActivity.this).load(Utils.toBeConvertedImagesList.get(0).getBitmap())
                .placeholder(R.drawable.splash_icon).into(binding.imageConverting);
        TOTAL_TIME = Utils.toBeConvertedImagesList.size() * ONE_IMAGE_TIME + 500;
        binding.count.setText("1/" + Utils.toBeConvertedImagesList.size());
        resultRunnable = new Runnable() {
            @Override
            public void run() {
                // The result screen opens once the worker has been through every input; an input
                // that failed to convert has no entry in formattedImages. Otherwise this checks
                // again after 1500 ms, posting through imageHandler, so clearing imageHandler also
                // cancels these rechecks.
                if (conversionsDone) {
                    // NEW_TASK together with CLEAR_TASK removes this activity and the screens
                    // before it, so Back from the result screen does not return here.
                    startActivity(new Intent(ConvertingActivity.this, ResultActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    imageHandler.postDelayed(resultRunnable, 1500);
                }
            }
        };

        // Shows the next image preview every ONE_IMAGE_TIME ms
        imageRunnable = new Runnable() {
            @Override
            public void run() {
                index++;
                // Stops rescheduling after the last preview: with 3 images, index reaches 3 at
                // 3000 ms and the chain ends.
                if (index < Utils.toBeConvertedImagesList.size()) {
                    Glide.with(ConvertingActivity.this).load(Utils.toBeConvertedImagesList.get(index).getBitmap())
                            .placeholder(R.drawable.splash_icon).into(binding.imageConverting);

                    binding.count.setText(index + 1 + "/" + Utils.toBeConvertedImagesList.size());
                    imageHandler.postDelayed(imageRunnable, ONE_IMAGE_TIME);
                }
            }
        };

        imageHandler.postDelayed(imageRunnable, ONE_IMAGE_TIME);
    }

    /**
     * Starts the first result check; resultRunnable chains any later checks itself.
     */
    private void nextActivity() {
        resultHandler.postDelayed(resultRunnable, TOTAL_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending preview and result callbacks are dropped so none runs against the destroyed
        // activity, and the worker stops before its next conversion.
        t.interrupt();
        imageHandler.removeCallbacks(imageRunnable);
        imageHandler.removeCallbacksAndMessages(null);

        resultHandler.removeCallbacks(resultRunnable);
        resultHandler.removeCallbacksAndMessages(null);
    }

    private void clickListener() {
        binding.btnStopConverting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        // Both timers are cancelled while the dialog is open, but the worker keeps converting in
        // the background.
        resultHandler.removeCallbacks(resultRunnable);
        resultHandler.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacks(imageRunnable);
        imageHandler.removeCallbacksAndMessages(null);
        Dialog dialog = new Dialog(ConvertingActivity.this);
        dialog.setContentView(R.layout.custom_stop_converting_dialog_layout);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnYes = dialog.findViewById(R.id.btnYes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The check is rescheduled from the preview position alone: at index 1 it waits (1
                // + 1) × 1000 = 2000 ms, and resultRunnable keeps polling if the worker is still
                // busy.
                TOTAL_TIME = (index + 1) * ONE_IMAGE_TIME;
                resultHandler.postDelayed(resultRunnable, TOTAL_TIME);
                imageHandler.postDelayed(imageRunnable, ONE_IMAGE_TIME);
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing leads to onDestroy, which interrupts the worker, so images not yet
                // converted are abandoned.
                finish();
            }
        });

        // Back or a touch outside cancels the dialog, which resumes the wait as "No" does.
        dialog.setOnCancelListener(d -> btnNo.performClick());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void convertTo_Jpeg_PNG_WEBP(Bitmap bitmap) {
        // The extension is the format in lower case, so "JPG" yields .jpg and "JPEG" yields .jpeg;
        // inputs that share a base name map to the same cache file.
        File file = new File(getApplicationContext().getCacheDir(), getName(imageModel.getImageName()) + "." + format.toLowerCase());
        if (file.exists()) {
            file.deleteOnExit();
        }
        try {
            file.createNewFile();
            // The image is compressed fully in memory and then written in one call; PNG is
            // lossless, so Android ignores quality for it.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Only reached for JPG, JPEG, PNG and WEBP, so exactly one branch compresses.
            if (format.equalsIgnoreCase("jpeg") || format.equalsIgnoreCase("jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            } else if (format.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
            } else if (format.equalsIgnoreCase("webp")) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, bos);
            }

            byte[] bitmapData = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
            String filePath = file.getAbsolutePath();
            Utils.formattedImages.add(new FormattedImage(filePath, format,time,getName(imageModel.getImageName())+ "." + format.toLowerCase()));
            Log.d(TAG, "convertTo_Jpeg_PNG_WEBP:filePath "+filePath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "convertTo_Jpeg_PNG_WEBP:message "+e.getMessage());
        }
    }


    private void convertImageToPDF(Bitmap bitmap, String imageName) {
        // Each image becomes its own single-page document named after the input.
        PdfDocument document = new PdfDocument();
// create a page description
        PageInfo pageInfo = new PageInfo.Builder(Math.max(bitmap.getWidth(),600), Math.max(bitmap.getHeight(),800), 1).create();

// create a new page from the PageInfo
        PdfDocument.Page page = document.startPage(pageInfo);

// draw the bitmap into the page
        Canvas canvas = page.getCanvas();

        // The bitmap keeps its own size at the top left of the page, so a 1200 x 900 bitmap fills
        // a 1200 x 900 page and a smaller one is padded with white up to 600 x 800.
        canvas.drawBitmap(bitmap, 0, 0, null);

// do final processing of the page
        document.finishPage(page);


// write PDF into the cache directory
        File file = new File(getApplicationContext().getCacheDir(), getName(imageName) + ".pdf");
        // Try-with-resources closes the stream whether or not writing succeeds; the document
        // itself is closed after the catch in both cases.
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            // Recorded only once the PDF is written.
            Utils.formattedImages.add(new FormattedImage(file.getAbsolutePath(), format,time, getName(imageModel.getImageName()) + ".pdf"));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "convertImageToPDF: " + e.getMessage());
        }

// close the document
        document.close();
    }

    private void convertGif() {
        try {
            // Builds a single-frame GIF from a copy of the bitmap, with a 1000 ms frame delay and
            // a repeat count of 2.
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            File file = new File(getCacheDir().toString()+"/"+ getName(imageModel.getImageName()) + ".gif");
            encoder.start(file.getAbsolutePath());
            encoder.setDelay(1000);
            Bitmap bmp = imageModel.getBitmap();
            encoder.addFrame(Bitmap.createBitmap(bmp,0,0,bmp.getWidth(), bmp.getHeight()));
            encoder.setRepeat(2);
            encoder.finish();
            Utils.formattedImages.add(new FormattedImage(file.getAbsolutePath(), format,time, getName(imageModel.getImageName()) + "." + format.toLowerCase()));
        }
        catch (Exception e) {
            // The toast is posted to the UI thread because this runs on the worker; a failed GIF
            // is not recorded.
            runOnUiThread(() -> Toast.makeText(this, "Error in Gif", Toast.LENGTH_LONG).show());
        }
    }

    private String getName(String imageName){
        try {
            // Strips only the last extension and adds a prefix: "photo.jpg" gives
            // "Converted_photo", "a.tar.gz" gives "Converted_a.tar", and a name without a dot
            // stays whole.
            int i = imageName.lastIndexOf('.');
            if (i != -1)
                imageName = imageName.substring(0, i);
            return "Converted_" +imageName;
        } catch (Exception e) {
            return "Converted_" + imageName;
        }
    }
}
