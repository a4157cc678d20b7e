/*
 * Shows the results of a conversion held in Utils.formattedImages, stores them in the Room
 * database, and offers saving to the gallery, sharing (to a fixed app package or through a
 * chooser) and emailing. For non-premium users with interstitials allowed, each action button
 * first records an action key in type and calls loadInterstitialAd. That method then calls
 * afterAd, which dispatches on the key once an ad closes, fails to load, or is skipped by the
 * interval counter. Every share and email path turns file paths into content URIs through the
 * app's FileProvider authority. init must run first, because it creates prefManager and raises the
 * launch counter that onCreate then checks for the review dialog.
 */
package com.mitadex.imageconverter.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.adapters.ResultImagesAdapter;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.databinding.ActivityResultBinding;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultActivity extends AppCompatActivity {
    private ActivityResultBinding binding;
    ResultImagesAdapter adapter;
    RoomDatabase roomDatabase;
    PrefManager prefManager;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only results
     * carrying this code.
     */
    private final int PERMISSION_CODE = 32141;
    /**
     * Holds the review dialog so the "not now" button can cancel it.
     */
    private AlertDialog dialog;
    RelativeLayout ad_layout;
    /**
     * Set only while a loaded interstitial is being shown; cleared on dismissal, show failure or
     * load failure.
     */
    private InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    /**
     * Pending action key written by the click handlers and read by afterAd. It is never cleared,
     * so it keeps the last key until the next tap overwrites it, and any key not handled there
     * falls to afterAd's default branch and does nothing.
     */
    String type = "";
    private static final String TAG = "ResultActivity";
    /**
     * Bound to the main looper so the delayed afterAd call after an ad closes runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    AdView adView;

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which writes the header and count text through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result);

        // The order matters: init creates prefManager and ad_layout, and both the click handlers
        // and the review check below read them.
        init();
        clickListener();
        setImagesToBeConvertedAdapter();

        // init has already raised the counter, so the review dialog shows on every second visit: a
        // counter of 1 skips it, and 2 shows it and resets the counter to 0. It keeps coming back
        // until the user picks review, because "not now" stores false.
        if (prefManager.getCounter() % 2 == 0 && !prefManager.getIsReviewed()) {
            reviewDialogue();
        }

        // The banner is loaded only for users who are not premium and whose preferences allow
        // banners; otherwise the container is hidden and no ad request is made.
        if (!prefManager.getIsPremium() && prefManager.getIsBannerAdAllow() ) {
            ad_layout.setVisibility(View.VISIBLE);
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        ViewGroup.LayoutParams params = ad_layout.getLayoutParams();
                        // Once the ad has loaded, the container is resized to the ad's pixel
                        // height plus 5 px; for example, a 50 dp banner on a density-2 screen
                        // gives 100 px and a container height of 105. Any failure here is only
                        // logged.
                        int adHeightInPixels = adView.getAdSize().getHeightInPixels(getApplicationContext());
                        params.height = adHeightInPixels + 5;
                        ad_layout.requestLayout();
                    } catch (Exception e) {
                        Log.d(TAG, "onAdLoaded: " + e.getMessage());
                    }
                }
            });
        } else {
            ad_layout.setVisibility(View.GONE);
        }
    }

    private void init() {
        prefManager = new PrefManager(this);
        ad_layout = findViewById(R.id.ad_layout);
        // Uses one daily query, but never goes below zero: a stored 3 becomes 2, while a stored 0
        // gives -1 and is left unchanged.
        int i = prefManager.getDayQueries() - 1;
        if (i >= 0) {
            prefManager.setDayQueries(i);
        }
        // Empties the shared input list so the next conversion starts fresh; formattedImages is
        // kept because this screen and its adapter read it.
        Utils.toBeConvertedImagesList.clear();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ad...");
        progressDialog.setCanceledOnTouchOutside(false);

        roomDatabase = RoomDatabase.getInstance(this);
        // Every result in formattedImages is inserted each time init runs.
        roomDatabase.imageDao().addData(Utils.formattedImages);
        // The review check in onCreate reads this raised value.
        int count = prefManager.getCounter() + 1;
        prefManager.setCounter(count);

        if (Utils.formattedImages.size() > 0) {
            // The header takes its format from the first result only, and it is left at the layout
            // default when the list is empty.
            binding.headerTitle.setText("Successfully Converted into " + Utils.formattedImages.get(0).getFormat());
        }
        // Shows the total over itself, for example "3/3" for three results, because every item in
        // the list counts as converted.
        binding.convertCount.setText(Utils.formattedImages.size() + "/" + Utils.formattedImages.size());
    }

    private void clickListener() {
        // Back goes through onBackPressed, so it always opens MainActivity instead of returning to
        // the previous screen.
        binding.backArrow.setOnClickListener(v -> onBackPressed());

        binding.btnSaveToGallery.setOnClickListener(v -> {
            // Each button follows the same pattern: with ads in play it stores its key and defers
            // to loadInterstitialAd; otherwise it acts at once.
            if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                type = "save";
                loadInterstitialAd();
            } else {
                // If a permission is missing, a request is launched and nothing is saved on this
                // tap; the user has to tap again once access is granted.
                if (checkAndRequestPermissions()) {
                    boolean saved = true;
                    for (FormattedImage image : Utils.formattedImages) {
                        // The non-short-circuit &= still tries every image after a failure. For
                        // example, with three images where the second fails, the result goes true,
                        // false, false, so the snackbar reports the failure.
                        saved &= saveImages(image);
                    }
                    Snackbar snackbar = Snackbar.make(v, saved ? "Save Successfully" : "Something went wrong!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.BLACK);
                    snackbar.show();
                }
            }
        });

        binding.facebook.setOnClickListener(
                v -> {
                    if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                        type = "facebook";
                        loadInterstitialAd();
                    } else {
                        try {
                            // A single result goes through shareResult. Any other count takes the
                            // multiple path, which starts nothing when the list is empty because
                            // it builds no URIs.
                            if (Utils.formattedImages.size() == 1) {
                                shareResult(Utils.formattedImages.get(0).getPath(), "com.facebook.katana");
                            } else {
                                shareMultipleImage("com.facebook.katana");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
        binding.insta.setOnClickListener(
                v -> {
                    if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                        type = "insta";
                        loadInterstitialAd();
                    } else {
                        try {
                            if (Utils.formattedImages.size() == 1) {
                                shareResult(Utils.formattedImages.get(0).getPath(), "com.instagram.android");
                            } else {
                                shareMultipleImage("com.instagram.android");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
        binding.whatsapp.setOnClickListener(
                v -> {
                    if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                        type = "whatsapp";
                        loadInterstitialAd();
                    } else {
                        try {
                            if (Utils.formattedImages.size() == 1) {
                                shareResult(Utils.formattedImages.get(0).getPath(), "com.whatsapp");
                            } else {
                                shareMultipleImage("com.whatsapp");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
        binding.share.setOnClickListener(
                v -> {
                    if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                        type = "share";
                        loadInterstitialAd();
                    } else {
                        try {
                            if (Utils.formattedImages.size() == 1) {
                                // An empty package name means no target app is set, so the chooser
                                // lists every app that accepts the content.
                                shareResult(Utils.formattedImages.get(0).getPath(), "");
                            } else {
                                shareMultipleImage("");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
        binding.email.setOnClickListener(
                v -> {
                    if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                        type = "email";
                        loadInterstitialAd();
                    } else {
                        try {
                            if (Utils.formattedImages.size() == 1) {
                                // Email uses its own intents instead of shareResult, so the format
                                // switch does not apply here.
                                sendEmailWithAttachment(Utils.formattedImages.get(0).getPath());
                            } else {
                                sendEmailWithMultiAttachment();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void afterAd() {
        switch (type) {
            case "save":
                // This is the same save loop as the button handler, but it reports with a toast
                // because there is no clicked view to anchor a snackbar.
                if (checkAndRequestPermissions()) {
                    boolean saved = true;
                    for (FormattedImage image : Utils.formattedImages) {
                        saved &= saveImages(image);
                    }
                    Toast.makeText(this, saved ? "Save Successfully" : "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
                break;

            case "email":
                try {
                    if (Utils.formattedImages.size() == 1) {
                        sendEmailWithAttachment(Utils.formattedImages.get(0).getPath());
                    } else {
                        sendEmailWithMultiAttachment();
                    }
                } catch (Exception e) {

                }
                break;
            case "insta":
                try {
                    if (Utils.formattedImages.size() == 1) {
                        shareResult(Utils.formattedImages.get(0).getPath(), "com.instagram.android");
                    } else {
                        shareMultipleImage("com.instagram.android");
                    }
                } catch (Exception e) {

                }
                break;
            case "share":
                try {
                    if (Utils.formattedImages.size() == 1) {
                        shareResult(Utils.formattedImages.get(0).getPath(), "");
                    } else {
                        shareMultipleImage("");
                    }
                } catch (Exception e) {

                }
                break;
            case "facebook":
                try {
                    if (Utils.formattedImages.size() == 1) {
                        shareResult(Utils.formattedImages.get(0).getPath(), "com.facebook.katana");
                    } else {
                        shareMultipleImage("com.facebook.katana");
                    }
                } catch (Exception e) {

                }
                break;
            case "whatsapp":
                try {
                    if (Utils.formattedImages.size() == 1) {
                        shareResult(Utils.formattedImages.get(0).getPath(), "com.whatsapp");
                    } else {
                        shareMultipleImage("com.whatsapp");
                    }
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * On API 29 and up, the file with the image's name in the cache directory goes through
     * MediaStore. Below that, the file at the image's path is copied into the export directory.
     * That directory is created one level deep with mkdir; if this fails, the image is skipped
     * with a toast and the caller's loop moves on. Any other failure is printed and the image is
     * skipped. Returns whether the image was saved.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private boolean saveImages(FormattedImage image) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = FileProvider.getUriForFile(this, "com.mitadex.imageconverter.provider", new File(getCacheDir(), image.getName()));
                Helper.saveFileUsingMediaStore(this, uri);
            } else {
                File dstDir = Helper.getDir(ResultActivity.this);
                if (!dstDir.exists()) {
                    // A successful mkdir needs no action; only failure returns early.
                    if (dstDir.mkdir()) {

                    } else {
                        Toast.makeText(this, "Directory not created, Please try again", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                File source = new File(image.getPath());
                // An IOException from the copy reaches the catch below, so the image is reported
                // as not saved.
                exportSaveFile(source, dstDir);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies source into dstDir under the same file name and registers the copy with the media
     * scanner so galleries can list it. Errors are printed and thrown on. Both channels are closed
     * in finally whether or not the copy worked.
     */
    private void exportSaveFile(File source, File dstDir) throws IOException {
        FileChannel inStream = null;
        FileChannel outStream = null;
        try {
            String sourcePath = source.toString();
            String[] pathParts = sourcePath.split("/");
            // The name is the last segment of the path; for example, "/data/x/out.png" gives
            // "out.png".
            String name = pathParts[pathParts.length - 1];

            // Avoid overwriting a file with the same name
            File destination = Helper.freeFile(dstDir, name);
            Log.d("destination__", destination.getName());

            //For Input File
            FileInputStream fileInputStream = new FileInputStream(source);
            inStream = fileInputStream.getChannel();

            //For Output File
            FileOutputStream fileOutputStream = new FileOutputStream(destination);
            outStream = fileOutputStream.getChannel();

            // Transfer data from inStream to outStream
            inStream.transferTo(0, inStream.size(), outStream);
            // The scan callback is empty, and the method returns without waiting for the scan to
            // finish.
            MediaScannerConnection.scanFile(this, new String[]{destination.toString()}, null, (path, uri) -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareResult(String path, String packageName) {
        // The share type comes from the first result's format, not from the given path. A format
        // outside both case lists matches no branch, so nothing is shared.
        String format = Utils.formattedImages.get(0).getFormat();
        switch (format) {
            case "JPEG":
            case "PNG":
            case "WEBP":
            case "GIF":
            case "JPG":
            case "BMP":
                shareImage(path, packageName);
                break;

            case "PDF":
                // With several PDFs, every result is shared, not only the given path.
                if (Utils.formattedImages.size() == 1) {
                    sharePdf(path, packageName);
                } else {
                    shareMultiPdf(packageName);
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void shareImage(String path, String packageName) {
        Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(path));
        if (photoURI != null) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ContentResolver cR = getContentResolver();
            String mimeType = cR.getType(photoURI);
            // The setType call below replaces this type and clears the data URI (Intent.setType
            // behaves this way), so the image reaches the target only through EXTRA_STREAM.
            shareIntent.setDataAndType(photoURI, mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            if (!packageName.isEmpty()) {
                shareIntent.setPackage(packageName);
            }
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void shareMultipleImage(String packageName) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (FormattedImage image : Utils.formattedImages) {
            Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(image.getPath()));
            uriList.add(photoURI);
        }
        if (uriList.size() > 0) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // A single read-grant flag covers every URI in the EXTRA_STREAM list.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

            if (!packageName.isEmpty()) {
                shareIntent.setPackage(packageName);
            }
            // The share buttons send several PDFs here as well.
            shareIntent.setType(Utils.formattedImages.get(0).getFormat().equals("PDF") ? "application/pdf" : "image/*");

            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    public void sharePdf(String path, String packageName) {
        // Shares one PDF. Unlike shareImage, the intent carries no grant flag; instead the URI
        // permission is granted explicitly below.
        Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(path));
        if (photoURI != null) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            ContentResolver cR = getContentResolver();
            String mimeType = cR.getType(photoURI);
            shareIntent.setDataAndType(photoURI, mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

            if (!packageName.isEmpty()) {
                shareIntent.setPackage(packageName);
            }
            // As in shareImage, this replaces the type from the resolver and clears the data URI,
            // leaving EXTRA_STREAM as the carrier.
            shareIntent.setType("application/pdf");
            Intent chooserIntent = Intent.createChooser(shareIntent, "Choose an app");

            // Grants read and write access on the URI to each package that resolves the chooser
            // intent, before the chooser starts.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName1 = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName1, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(chooserIntent);
        } else {
            Log.d(TAG, "sharePdf: null");
        }
    }

    public void shareMultiPdf(String packageName) {
        // Builds a content URI for every result and attaches the whole list as EXTRA_STREAM.
        ArrayList<Uri> uriList = new ArrayList<>();
        for (FormattedImage image : Utils.formattedImages) {
            Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(image.getPath()));
            uriList.add(photoURI);
        }
        if (uriList.size() > 0) {
            Log.d(TAG, "shareImage:uni not null ");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

            if (!packageName.isEmpty()) {
                shareIntent.setPackage(packageName);
            }
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    public void sendEmailWithAttachment(String path) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Converted Image");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(path));
        emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

        emailIntent.setPackage("com.google.android.gm");

        // resolveActivity returns null when that package is not installed, and the user then sees
        // a toast instead of a chooser.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else {
            Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendEmailWithMultiAttachment() {
        // Same as the single-attachment email, but with every result attached through
        // ACTION_SEND_MULTIPLE.
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Converted Image");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        ArrayList<Uri> uriList = new ArrayList<>();
        for (FormattedImage image : Utils.formattedImages) {
            Uri photoURI = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", new File(image.getPath()));
            uriList.add(photoURI);
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

        emailIntent.setPackage("com.google.android.gm");

        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else {
            Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when every needed permission is already granted. Otherwise it requests the
     * missing ones and returns false, and the caller skips the save.
     */
    public boolean checkAndRequestPermissions() {

        int wExtstorePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rExtstorePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int rImagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // On API 33 and up only READ_MEDIA_IMAGES is checked; below that, both external storage
        // permissions are checked. For example, on API 30 with read granted and write missing,
        // only WRITE_EXTERNAL_STORAGE is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (rImagePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (wExtstorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (rExtstorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            // Every expected permission starts as granted, so one that was already held and
            // therefore not requested still passes. For example, if only WRITE was requested, READ
            // keeps its default here.
            Map<String, Integer> perms = new HashMap<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
            } else {
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            }

            // An empty result array (an interrupted request) skips every message.
            if (grantResults.length > 0) {
                // The loop is bounded by permissions.length and indexes grantResults in parallel,
                // so it relies on both arrays having the same length.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(ResultActivity.this, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        explain(getResources().getString(R.string.you_need_some_mandatory));
                    }
                } else {
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(ResultActivity.this, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        explain(getResources().getString(R.string.you_need_some_mandatory));
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * "Yes" runs the permission check again, which asks again for anything still missing; "No"
     * only closes the dialog.
     */
    private void explain(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg).setPositiveButton("Yes", (dialogInterface, which) -> checkAndRequestPermissions())
                .setNegativeButton("No", (dialogInterface, which) -> {

                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity and finishes this screen, so a new main screen is started rather than
        // the back stack being used.
        startActivity(new Intent(ResultActivity.this, MainActivity.class));
        finish();
        // Replaces the default transition with a fade after finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setImagesToBeConvertedAdapter() {
        adapter = new ResultImagesAdapter(Utils.formattedImages, this);
        // The results are listed in one horizontal row.
        binding.convertedFormatImagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.convertedFormatImagesRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new ResultImagesAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                String format = Utils.formattedImages.get(position).getFormat();
                // Image formats open the full-screen viewer with "from" and the position, so that
                // screen can find the item in the shared list. Formats in neither case list ignore
                // the tap.
                switch (format) {
                    case "GIF":
                    case "JPG":
                    case "JPEG":
                    case "PNG":
                    case "WEBP":
                    case "BMP":
                        startActivity(new Intent(ResultActivity.this, FullImageViewActivity.class).putExtra("from", "ResultActivity").
                                putExtra("position", position));
                        break;
                    // PDFs open in an external viewer through the app's FileProvider, with a read
                    // grant. Without a viewer, a toast is shown.
                    case "PDF":

                        File file = new File(Utils.formattedImages.get(position).getPath());
                        Uri path = FileProvider.getUriForFile(ResultActivity.this, "com.mitadex.imageconverter.provider", file);

                        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                        pdfOpenintent.setDataAndType(path, "application/pdf");
                        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(pdfOpenintent);
                        } catch (ActivityNotFoundException e) {

                            Toast.makeText(ResultActivity.this, "No PDF viewer app installed", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    private void reviewDialogue() {
        // The counter goes back to 0 when the dialog appears, so the every-second-visit cycle
        // restarts from here.
        prefManager.setCounter(0);

        View customView = LayoutInflater.from(this).inflate(R.layout.review_dialogue, null);
        customView.findViewById(R.id.notNow).setOnClickListener(v -> {
            dialog.cancel();
            prefManager.setIsReviewed(false);
        });
        customView.findViewById(R.id.review).setOnClickListener(v -> {
            // The flag is stored before the store page is opened, so the dialog is not offered
            // again even if the launch fails.
            prefManager.setIsReviewed(true);
            try {
                // First tries the market: scheme; if no app handles it, the web store URL opens
                // instead.
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())
                        )
                );
            } catch (ActivityNotFoundException e) {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                        )
                );
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        // The dialog cannot be cancelled, so only its buttons close it.
        builder.setCancelable(false);
        dialog = builder.create();
        // The transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Sets the dialog width to 80% of the screen width; for example, 1080 px gives 864 px. It
        // is applied after show, once the window attributes exist.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);

        dialog.getWindow().setAttributes(layoutParams);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void loadInterstitialAd() {
        Log.d(TAG, "loadInterstitialAd: ");
        // Frequency cap: while the stored count is below the interval, the count goes up by one
        // and the action runs without an ad. For example, with an interval of 2, counts 0 and 1
        // skip the ad, and at count 2 an ad is loaded.
        if (prefManager.getAdInterstitialCount() < prefManager.getInterstitialAdInterval()) {
            int count = prefManager.getAdInterstitialCount() + 1;
            prefManager.setAdInterstitialCount(count);
            afterAd();
        } else {
            // The progress dialog covers the load and is dismissed in both load callbacks.
            progressDialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();

            String adUnitID = getString(R.string.interstitial2);
            InterstitialAd.load(
                    this,
                    adUnitID,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            progressDialog.dismiss();
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // The callbacks clear the shared Constants.isAdShowing flag and reset
                            // the count to 0 when the ad is dismissed or fails to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    Log.d(TAG, "Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
                                    mInterstitialAd = null;
                                    Constants.isAdShowing = false;
                                    prefManager.setAdInterstitialCount(0);
                                    // The action runs 300 ms after dismissal, through the
                                    // main-thread handler.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            afterAd();
                                        }
                                    }, 300);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when ad fails to show.
                                    Log.e(TAG, "Ad failed to show fullscreen content.");
                                    mInterstitialAd = null;
                                    Constants.isAdShowing = false;
                                    prefManager.setAdInterstitialCount(0);
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    Log.d(TAG, "Ad recorded an impression.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d(TAG, "Ad showed fullscreen content.");
                                }
                            });
                            // The ad is shown as soon as it loads, so this activity must still be
                            // in front.
                            mInterstitialAd.show(ResultActivity.this);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.toString());
                            mInterstitialAd = null;
                            progressDialog.dismiss();
                            // A failed load leaves the count unchanged unless it has reached the
                            // interval plus 2. For example, with an interval of 3, a count of 5 is
                            // reset to 0, while a count of 3 stays, so the next tap tries to load
                            // again.
                            if (prefManager.getAdInterstitialCount() >= (prefManager.getInterstitialAdInterval() + 2)) {
                                prefManager.setAdInterstitialCount(0);
                            }
                            // The pending action still runs when the ad fails to load.
                            afterAd();
                        }
                    }
            );
        }
    }
}
