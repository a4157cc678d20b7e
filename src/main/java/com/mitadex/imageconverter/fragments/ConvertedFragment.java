/*
 * Lists converted files by output format and lets the user share, delete or pass them on. A
 * horizontal strip of format categories drives a vertical list whose rows are re-read from the
 * Room database for the chosen format. The host MainActivity relays toolbar actions here through
 * onToolbarEvent and shows or hides its selection toolbar as row ticks change. Selection state is
 * split between the rows' selected flags, the allSelected field and static fields on
 * ToolsCatItemAdapter, and each action resets all three. A share stores the path and kind in
 * fields first, so that afterAd can finish it directly or once an interstitial ad has closed or
 * failed.
 */
package com.mitadex.imageconverter.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.activities.ToolsActivity;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.adapters.ToolsCategoryAdapter;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.databinding.FragmentConvertedBinding;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.models.ToolsCategoryModel;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.PrefManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Must be attached to a MainActivity: onAttach casts the context to it and registers this fragment
 * as its toolbar listener.
 */
public class ConvertedFragment extends Fragment implements MainActivity.ToolbarEventListener {
    private FragmentConvertedBinding binding;
    private static final String TAG = "ConvertedFragment";
    private ArrayList<ToolsCategoryModel> toolsCategoryList;
    private ToolsCatItemAdapter toolsCatItemAdapter;
    /**
     * Rows of the shown category; it is emptied and refilled in place, so it stays the same list
     * object that was handed to the row adapter.
     */
    private List<FormattedImage> toolsCatItemList;
    private RoomDatabase roomDatabase;
    /**
     * True while every row is ticked, set by the AllSelect action or reported by the adapter;
     * Delete uses it to choose between wiping the whole list and removing only the ticked rows.
     */
    private boolean allSelected = false;
    /**
     * Reused holder for the ticked rows sent to ToolsActivity.
     */
    private ArrayList<FormattedImage> imageModelArrayList;
    private PrefManager prefManager;
    private Activity activity;
    private InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    /**
     * Main-looper handler, used to delay the share after an ad is dismissed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Path and kind of the pending share; afterAd reads both, and a type other than "pdf" or
     * "image", such as the initial empty string, makes it do nothing.
     */
    String filePath;
    String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and read by every later view step, so no view work can come
        // before this.
        binding = FragmentConvertedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity and prefManager come from onAttach, which runs before this, so the database and
        // dialog can be built from them here.
        toolsCategoryList = new ArrayList<>();
        toolsCatItemList = new ArrayList<>();
        imageModelArrayList = new ArrayList<>();
        roomDatabase = RoomDatabase.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading ad...");
        progressDialog.setCanceledOnTouchOutside(false);
        setData();


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved as a field because later callbacks, such as the ad callbacks, use the activity for
        // the provider, package manager and ad calls.
        activity = (Activity) context;
        prefManager = new PrefManager(activity);
        ((MainActivity) activity).setMainBg();
        ((MainActivity) activity).setOnToolbarListener(this);
    }

    private void setData() {
        // Only the first category is built with true, and setRecycler loads the starting rows from
        // that first entry, so the order of these adds decides the default tab.
        toolsCategoryList.add(new ToolsCategoryModel(true, "JPG"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "PNG"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "JPEG"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "GIF"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "PDF"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "BMP"));
        toolsCategoryList.add(new ToolsCategoryModel(false, "WEBP"));
        setRecycler();
    }

    private void setRecycler() {
        ToolsCategoryAdapter adapter;
        adapter = new ToolsCategoryAdapter(toolsCategoryList);
        // The category adapter is wired first, and the row adapter is built after it from the
        // first category's rows.
        binding.toolsCategoryRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.toolsCategoryRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ToolsCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String categoryName) {

                // Refilled in place rather than replaced, so notifyDataSetChanged below works on
                // the list the row adapter was given.
                toolsCatItemList.clear();
                toolsCatItemList.addAll(roomDatabase.imageDao().getImages(categoryName));
                // With no rows, the list is hidden and the placeholder shown, and the adapter is
                // not notified, so it keeps its stale rows until the next refill.
                if (toolsCatItemList.size() == 0) {
                    binding.categoryItemRecycler.setVisibility(View.GONE);
                    binding.noImageConverted.setVisibility(View.VISIBLE);
                    changeUi();
                } else {
                    binding.categoryItemRecycler.setVisibility(View.VISIBLE);
                    binding.noImageConverted.setVisibility(View.GONE);
                    toolsCatItemAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void finishSectionMode() {
                // Leaving selection mode from the category strip clears every tick and then hides
                // the host's selection toolbar.
                finishSelectionMode();
                ((MainActivity) requireActivity()).hideShowToolbar(false);
            }
        });

        // Initial fill for the first category, before any tab click; the check at the end of this
        // method covers the case where it returns nothing.
        toolsCatItemList.addAll(roomDatabase.imageDao().getImages(toolsCategoryList.get(0).getSelectedToolCategoryName()));
        toolsCatItemAdapter = new ToolsCatItemAdapter(requireContext(), toolsCatItemList, "fragment");
        binding.categoryItemRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.categoryItemRecycler.setAdapter(toolsCatItemAdapter);
        toolsCatItemAdapter.setOnItemClickListener(new ToolsCatItemAdapter.MultipleSelectionListener() {
            @Override
            public void onSelectDeselectItem(Boolean isShowToolbar) {
                ((MainActivity) activity).hideShowToolbar(isShowToolbar);
            }

            @Override
            public void allItemSelectedOneByOne(Boolean allItemSelected) {
                // Kept so that a later Delete knows whether every row was ticked one by one.
                allSelected = allItemSelected;
                ((MainActivity) activity).allItemSelectedOneByOne(allItemSelected);
            }

            @Override
            public void shareImage(String path) {
                // Stored before the branch because the ad path finishes the share later in
                // afterAd, which reads these two fields.
                filePath = path;
                type = "image";
                // Only non-premium users with interstitials allowed go through the ad counter;
                // everyone else shares at once.
                if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                    loadInterstitialAd();
                } else {
                    File file = new File(path);
                    // Wraps the file in a content URI under this provider authority, so the
                    // receiving app reads it without a raw file path.
                    Uri uni = FileProvider.getUriForFile(activity, "com.mitadex.imageconverter.provider", file);
                    if (uni != null) {

                        Log.d(TAG, "shareImage:uni not null ");
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(uni, activity.getContentResolver().getType(uni));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uni);
                        // The MIME type is set after the data and type, so the final intent type
                        // is the generic image type.
                        shareIntent.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(shareIntent, "Choose an app");

                        // Each package that resolves the chooser intent also gets an explicit read
                        // and write grant on the URI, on top of the read flag on the intent.
                        List<ResolveInfo> followingActivities =
                                activity.getPackageManager()
                                        .queryIntentActivities(chooserIntent,
                                                PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo r : followingActivities) {
                            String packageName = r.activityInfo.packageName;
                            activity.grantUriPermission(packageName,
                                    uni, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        startActivity(chooserIntent);

                    }
                }
            }

            // Same flow as shareImage, but with type "pdf" and the PDF MIME type.
            @Override
            public void sharePdf(String path) {

                filePath = path;

                type = "pdf";
                if (!prefManager.getIsPremium() && prefManager.getIsInterstitialAdAllow()) {
                    loadInterstitialAd();
                } else {

                    File file = new File(path);
                    Uri uni = FileProvider.getUriForFile(activity, "com.mitadex.imageconverter.provider", file);
                    if (uni != null) {

                        Log.d(TAG, "shareImage:uni not null ");
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(uni, activity.getContentResolver().getType(uni));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uni);
                        shareIntent.setType("application/pdf");
                        Intent chooserIntent = Intent.createChooser(shareIntent, "Choose an app");

                        List<ResolveInfo> followingActivities =
                                activity.getPackageManager()
                                        .queryIntentActivities(chooserIntent,
                                                PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo r : followingActivities) {
                            String packageName = r.activityInfo.packageName;
                            activity.grantUriPermission(packageName,
                                    uni, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        startActivity(chooserIntent);

                    }


                }
            }
        });
        // Shows the empty placeholder when the starting category has no rows.
        if (toolsCatItemList.size() == 0) {
            binding.categoryItemRecycler.setVisibility(View.GONE);
            binding.noImageConverted.setVisibility(View.VISIBLE);
            changeUi();
        }

    }

    /**
     * This decides whether a share waits for an interstitial ad. Every path ends in afterAd.
     */
    public void loadInterstitialAd() {

        Log.d(TAG, "loadInterstitialAd: ");

        // Counts shares between ads: with an interval of 3, counts 0, 1 and 2 each share at once
        // and step to 1, 2 and 3, and at count 3 an ad is loaded.
        if (prefManager.getAdInterstitialCount() < prefManager.getInterstitialAdInterval()) {
            prefManager.setAdInterstitialCount(prefManager.getAdInterstitialCount() + 1);
            afterAd();
        } else {

            // The dialog blocks the screen while the ad loads, and both load callbacks dismiss it.
            progressDialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            String adUnitID = getString(R.string.interstitial2);

            InterstitialAd.load(activity, adUnitID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    progressDialog.dismiss();
                    mInterstitialAd = interstitialAd;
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
                            // Dropping the reference and resetting the count to 0 starts the next
                            // interval from the beginning.
                            mInterstitialAd = null;
                            Constants.isAdShowing = false;
                            prefManager.setAdInterstitialCount(0);

                            // afterAd is posted to run 300 ms later on the main thread instead of
                            // being called inside the dismiss callback.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    afterAd();
                                }
                            }, 300);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "Ad failed to show fullscreen content.");
                            // A failed show is handled like a dismissal, except that the share
                            // runs at once.
                            mInterstitialAd = null;
                            Constants.isAdShowing = false;
                            prefManager.setAdInterstitialCount(0);
                            afterAd();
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
                    // Shown as soon as it loads, so the share only continues from the full-screen
                    // callbacks.
                    mInterstitialAd.show(activity);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d(TAG, loadAdError.toString());
                    mInterstitialAd = null;
                    progressDialog.dismiss();
                    // A failed load leaves the count at or above the interval, so the next share
                    // tries to load again; the count only goes back to 0 once it reaches the
                    // interval plus 2, e.g. count 5 with interval 3.
                    if (prefManager.getAdInterstitialCount() >= prefManager.getInterstitialAdInterval() + 2) {
                        prefManager.setAdInterstitialCount(0);
                    }

                    afterAd();
                }
            });

        }

    }

    /**
     * Needs filePath and type already set by shareImage or sharePdf, and builds the same chooser
     * intent as those direct paths.
     */
    public void afterAd() {
        // The ad may end after the user has left this tab: a detached fragment shares nothing.
        if (!isAdded()) {
            return;
        }

        File file = new File(filePath);
        // Any other type value, including the initial empty string, falls through with no share.
        switch (type) {
            case "pdf":

                Uri uni = FileProvider.getUriForFile(activity, "com.mitadex.imageconverter.provider", file);
                if (uni != null) {

                    Log.d(TAG, "shareImage:uni not null ");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(uni, activity.getContentResolver().getType(uni));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uni);
                    shareIntent.setType("application/pdf");
                    Intent chooserIntent = Intent.createChooser(shareIntent, "Choose an app");

                    List<ResolveInfo> followingActivities =
                            activity.getPackageManager()
                                    .queryIntentActivities(chooserIntent,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo r : followingActivities) {
                        String packageName = r.activityInfo.packageName;
                        activity.grantUriPermission(packageName,
                                uni, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivity(chooserIntent);

                }

                break;
            case "image":

                Uri uni2 = FileProvider.getUriForFile(activity, "com.mitadex.imageconverter.provider", file);
                if (uni2 != null) {

                    Log.d(TAG, "shareImage:uni not null ");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(uni2, activity.getContentResolver().getType(uni2));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uni2);
                    shareIntent.setType("image/*");
                    Intent chooserIntent = Intent.createChooser(shareIntent, "Choose an app");

                    List<ResolveInfo> followingActivities =
                            activity.getPackageManager()
                                    .queryIntentActivities(chooserIntent,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo r : followingActivities) {
                        String packageName = r.activityInfo.packageName;
                        activity.grantUriPermission(packageName,
                                uni2, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivity(chooserIntent);

                }
                break;
        }
    }

    /**
     * Picks the placeholder artwork for the night mode setting; it is called each time the empty
     * state is shown.
     */
    private void changeUi() {
        if (prefManager.getIsNightMode()) {
            binding.imgNci.setImageResource(R.drawable.nci_dark);

        } else {
            binding.imgNci.setImageResource(R.drawable.nci_light);

        }
    }

    /**
     * The category to reload is taken from the first row's format, so an empty list names no
     * category and is not refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The full image view may have deleted a row, so the shown category is read again on
        // return. Selection mode keeps its ticks.
        if (!toolsCatItemList.isEmpty() && !ToolsCatItemAdapter.isSelectionMode) {
            ((ToolsCategoryAdapter) binding.toolsCategoryRecycler.getAdapter()).onItemClickListener.onItemClick(toolsCatItemList.get(0).getFormat());
        }
    }

    /**
     * The selection fields on ToolsCatItemAdapter are static and outlive this fragment, so they
     * are reset here, and the host toolbar is hidden along with them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).hideShowToolbar(false);
        ToolsCatItemAdapter.isSelectionMode = false;
        ToolsCatItemAdapter.counter = 0;
    }

    @Override
    public void onToolbarEvent(String clickType) {
        Log.d(TAG, "onToolbarEvent: " + clickType);
        // The click type strings must match the ones MainActivity sends; an unknown string does
        // nothing.
        switch (clickType) {
            case "AllSelect":
                for (FormattedImage image : toolsCatItemList) {
                    image.setSelected(true);
                }
                allSelected = true;
                // The adapter's static counter tracks how many rows are ticked, so it is set to
                // the full row count here.
                ToolsCatItemAdapter.counter = toolsCatItemList.size();
                toolsCatItemAdapter.notifyDataSetChanged();

                break;
            case "AllDeSelect":
                finishSelectionMode();
                break;
            // Every Delete ends with selection mode off and the toolbar hidden, whichever branch
            // ran.
            case "Delete":
                // The select-all flag holds only while every row is ticked, so every row in the
                // list is deleted from the database.
                if (allSelected) {
                    // If "Select All" was clicked, clear the list and update the database
                    for (FormattedImage image : toolsCatItemList) {
                        roomDatabase.imageDao().deleteData(image);
                    }
                    toolsCatItemList.clear();
                    binding.categoryItemRecycler.setVisibility(View.GONE);
                    binding.noImageConverted.setVisibility(View.VISIBLE);

                } else {
                    // If individual items were selected, remove selected items using iterator
                    Iterator<FormattedImage> iterator = toolsCatItemList.iterator();
                    // The iterator's own remove is used because removing through the list while
                    // looping over it would throw ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        FormattedImage image = iterator.next();
                        if (image.isSelected()) {
                            roomDatabase.imageDao().deleteData(image);
                            iterator.remove();
                        }
                    }
                }

                // Selection state is reset after the deletions so that the refresh below draws
                // rows without ticks.
                ToolsCatItemAdapter.counter = 0;
                ToolsCatItemAdapter.isSelectionMode = false;
                allSelected = false;
                // An emptied list swaps to the placeholder, with the artwork for the current night
                // mode.
                if (toolsCatItemList.size() > 0) {
                    toolsCatItemAdapter.notifyDataSetChanged();
                } else {
                    binding.categoryItemRecycler.setVisibility(View.GONE);
                    binding.noImageConverted.setVisibility(View.VISIBLE);
                    changeUi();
                }
                ((MainActivity) requireActivity()).hideShowToolbar(false);

                break;
            case "FinishSelectionMode":
                finishSelectionMode();
                break;
            // Shared with AllDeSelect and FinishSelectionMode is the exit through
            // finishSelectionMode, which unticks every row.
            case "Tools":

                // A separate ArrayList is filled because putExtra needs a Serializable list. Only
                // the selected rows of the current category are passed.
                imageModelArrayList.clear();
                for (FormattedImage image : toolsCatItemList) {
                    if (image.isSelected()) {
                        imageModelArrayList.add(image);
                    }
                }

                // The ticked rows are collected before finishSelectionMode clears their flags.
                startActivity(new Intent(activity, ToolsActivity.class).putExtra("images", imageModelArrayList));
                finishSelectionMode();
                ((MainActivity) requireActivity()).hideShowToolbar(false);

                break;
        }
    }

    /**
     * Clears every row's tick, the select-all flag and the adapter's static selection fields, then
     * redraws the list; it does not touch the host toolbar, so callers hide it themselves.
     */
    private void finishSelectionMode() {
        for (FormattedImage image : toolsCatItemList) {
            image.setSelected(false);
            ToolsCatItemAdapter.counter = 0;
        }
        allSelected = false;
        ToolsCatItemAdapter.isSelectionMode = false;
        toolsCatItemAdapter.notifyDataSetChanged();
    }
}
