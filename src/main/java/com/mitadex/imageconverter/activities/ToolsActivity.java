/*
 * Shows the images handed in by the calling screen beside a grid of target formats, and on the
 * tick button either starts a conversion or offers rewarded ads that add to a daily query
 * allowance. onCreate copies the received images, with decoded bitmaps, into the shared
 * Utils.toBeConvertedImagesList, fills both lists and wires the toolbar buttons. When the user has
 * neither premium nor remaining queries, offerDialogue offers one or two ads. showAd plays
 * whichever ad is already loaded, or else starts a load chain that falls back from loadRewardAd1
 * to loadRewardAd2 to loadInterstitialAd. Each earned reward runs releaseReward, and a dismissed
 * ad loads the next one while adCounter is above zero.
 */
package com.mitadex.imageconverter.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.adapters.ToolsAdapter;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.databinding.ActivityToolsBinding;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.models.ToolsModel;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends AppCompatActivity {
    ActivityToolsBinding binding;
    private final static String TAG = "ToolsActivity";
    private List<FormattedImage> toolsCatItemList;
    private TextView appToolbarTitle;
    private LinearLayout back, toolsTick;
    private ToolsCatItemAdapter toolsCatItemAdapter;
    private ArrayList<ToolsModel> toolsList;
    ToolsAdapter adapter;
    /**
     * Last fallback in the load chain; it carries no reward callback, so its reward is granted
     * when it is dismissed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * First and second rewarded ads. showAd tries them in this order, and each is set to null once
     * it is dismissed or fails to show, so a used ad is never shown twice.
     */
    private RewardedAd rewardedAd, rewardedAd2;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    AlertDialog dialog;
    /**
     * Number of ads still to be watched in the current offer: 1 or 2 when the offer is chosen, and
     * one less after each reward. While it is above zero, dismissing an ad loads and shows the
     * next one.
     */
    int adCounter = 0;
    /**
     * doubleAd marks the two-ad offer, which pays more on its last ad. When retry is true, showAd
     * only shows a toast if no ad is loaded; when false, it starts a fresh load.
     */
    boolean doubleAd = false, retry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calls below run in this order because setData needs toolsList, which init creates.
        // setImageAdapter needs toolsCatItemList, which init reads from the intent. The tick
        // listener reads adapter, which setData builds through setRecycler.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tools);
        init();
        setClickListener();
        setData();
        setImageAdapter();
    }

    private void init() {
        prefManager = new PrefManager(this);
        appToolbarTitle = findViewById(R.id.appToolbarTitle);
        toolsTick = findViewById(R.id.toolsTick);
        toolsTick.setVisibility(View.VISIBLE);
        back = findViewById(R.id.backArrow);
        toolsList = new ArrayList<>();
        // Expects the starting intent to carry an ArrayList of FormattedImage under "images". Each
        // entry becomes an ImageModel holding its path and name.
        toolsCatItemList = (ArrayList<FormattedImage>) getIntent().getSerializableExtra("images");
        appToolbarTitle.setText("Tools");
        //Adding the received images to the list of images to convert
        Utils.toBeConvertedImagesList.clear();
        for (FormattedImage image : toolsCatItemList) {
            ImageModel model = new ImageModel(image.getPath(), image.getName());
            Utils.toBeConvertedImagesList.add(model);
        }

        // The shared list now holds only the received images. BitmapFactory.decodeFile returns null
        // for a file it cannot decode.
        if (Utils.toBeConvertedImagesList.size() == 1) {
            // The stored path is wrapped in a File only to get its absolute path for decoding.
            // With an empty list, neither branch decodes anything.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(Utils.toBeConvertedImagesList.get(0).getImageUriString()).getAbsolutePath());
            Utils.toBeConvertedImagesList.get(0).setBitmap(bitmap);

        } else {
            for (int i = 0; i < Utils.toBeConvertedImagesList.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(Utils.toBeConvertedImagesList.get(i).getImageUriString()).getAbsolutePath());
                Utils.toBeConvertedImagesList.get(i).setBitmap(bitmap);
            }
        }
    }

    private void setImageAdapter() {
        // Shows the received FormattedImage list, not the shared ImageModel list, in a vertical
        // list.
        toolsCatItemAdapter = new ToolsCatItemAdapter(this, toolsCatItemList, "activity");
        binding.toolsImagesRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.toolsImagesRecycler.setAdapter(toolsCatItemAdapter);
    }

    private void setClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolsTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Conversion is allowed if the user is premium or has any daily queries left.
                // Otherwise the ad offer appears if reward ads are enabled, and the purchase
                // screen opens if they are not.
                if (prefManager.getIsPremium() || prefManager.getDayQueries() != 0) {
                    // The chosen format is the name of the tool at the adapter's selectedPos, for
                    // example "PNG" if the second tile is selected. Quality is always sent as 100.
                    startActivity(new Intent(ToolsActivity.this, ConvertingActivity.class).putExtra("format", toolsList.get(adapter.selectedPos).getToolsName()).putExtra("quality", 100));
                } else {
                    if (prefManager.getRewardAd()) {
                        offerDialogue();
                    } else {
                        startActivity(new Intent(ToolsActivity.this, InAppActivity.class));
                    }
                }
            }
        });
    }

    private void setRecycler() {
        adapter = new ToolsAdapter(toolsList, "activity", this);
        // Three columns, so the seven formats fill rows of 3, 3 and 1.
        binding.toolsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.toolsRecycler.setAdapter(adapter);
    }

    private void setData() {
        // The order of these entries sets both the grid order and the positions that selectedPos
        // indexes.
        toolsList.add(new ToolsModel("JPG", R.drawable.jpg_icon, R.color.jpgColor));
        toolsList.add(new ToolsModel("PNG", R.drawable.png_icon, R.color.pngColor));
        toolsList.add(new ToolsModel("JPEG", R.drawable.jpeg_icon, R.color.jpegColor));
        toolsList.add(new ToolsModel("WEBP", R.drawable.webp_icon, R.color.webpColor));
        toolsList.add(new ToolsModel("GIF", R.drawable.giff_icon, R.color.gifColor));
        toolsList.add(new ToolsModel("PDF", R.drawable.pdf_icon, R.color.pdfColor));
        toolsList.add(new ToolsModel("BMP", R.drawable.bmp_icon, R.color.bmpColor));
        setRecycler();
    }

    public void offerDialogue() {
        View dialogueView = LayoutInflater.from(this).inflate(R.layout.custom_offer_dialogue, null);
        ((TextView) dialogueView.findViewById(R.id.yearlyPlan)).setText(getResources().getString(R.string.price_des, prefManager.getYearlyPrice()));
        dialogueView.findViewById(R.id.watchAd1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ad buttons reset the offer state before showing anything. The one-ad button
                // sets adCounter to 1; the two-ad button sets adCounter to 2 and doubleAd to true.
                // Clearing retry lets showAd start a load if no ad is ready.
                dialog.cancel();
                adCounter = 1;
                doubleAd = false;
                retry = false;
                if (prefManager.getRewardAd()) {
                    showAd();
                } else {
                    startActivity(new Intent(ToolsActivity.this, InAppActivity.class));
                }
            }
        });

        dialogueView.findViewById(R.id.watchAd2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                adCounter = 2;
                doubleAd = true;
                retry = false;
                if (prefManager.getRewardAd()) {
                    showAd();
                } else {
                    startActivity(new Intent(ToolsActivity.this, InAppActivity.class));
                }
            }
        });

        dialogueView.findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the purchase screen with the yearly plan preselected through the "plan"
                // extra.
                startActivity(new Intent(ToolsActivity.this, InAppActivity.class).putExtra("plan", "yearly"));
            }
        });

        dialogueView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogueView);
        // The click handlers above read the dialog field only when clicked, so it must be assigned
        // here before the dialog is shown.
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Showing a dialog for a finishing or destroyed activity can fail for lack of a valid
        // window, so the dialog is shown only while this activity is alive.
        if (!isFinishing() && !isDestroyed())
            dialog.show();
    }

    public void loadRewardAd1(boolean show) {
        if (show) {
            // The loading dialog is opened only here. loadRewardAd2 and loadInterstitialAd close
            // it when they finish, since they run as fallbacks of this call with the same show
            // flag.
            showLoadingDialogue();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded1), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad " + loadAdError.toString());
                rewardedAd = null;
                // On failure, the same show flag is passed to the second rewarded slot, so the
                // user still gets an ad if that one loads.
                loadRewardAd2(show);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                        rewardedAd = null;
                        // After a reward, releaseReward has already lowered adCounter. In the
                        // two-ad offer the first dismissal leaves it at 1, so the next ad is
                        // loaded and shown with a loading dialog; at 0 the chain stops.
                        if (adCounter > 0) {
                            loadRewardAd1(true);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        rewardedAd = null;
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
                // With show set, the ad is played as soon as it loads. showAd picks this ad
                // because it checks rewardedAd first.
                if (show) {
                    hideDialogue();
                    showAd();
                }
            }
        });
    }

    public void loadRewardAd2(boolean show) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded2), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad " + loadAdError.toString());
                rewardedAd2 = null;
                // If both rewarded slots fail, the interstitial slot is the last fallback.
                loadInterstitialAd(show);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd2 = ad;
                rewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                        rewardedAd2 = null;
                        // Same continuation as for the first rewarded ad: the next ad always
                        // starts at loadRewardAd1, not in this slot.
                        if (adCounter > 0) {
                            loadRewardAd1(true);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        rewardedAd2 = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad showed fullscreen content." + adCounter);
                    }
                });
                if (show) {
                    hideDialogue();
                    showAd();
                }
            }
        });
    }

    public void loadInterstitialAd(boolean show) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                Log.i(TAG, "onAdLoaded");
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
                        Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                        mInterstitialAd = null;
                        // An interstitial has no earned-reward event, so the allowance is credited
                        // when it is dismissed, before adCounter is checked for a further ad.
                        releaseReward();
                        if (adCounter > 0) {
                            loadRewardAd1(true);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad showed fullscreen content." + adCounter);
                    }
                });
                if (show) {
                    hideDialogue();
                    showAd();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Error: " + loadAdError.toString());
                mInterstitialAd = null;
                // All three loads have failed by now. The loading dialog is closed and a message
                // shown only if the chain was started to show an ad.
                if (show) {
                    hideDialogue();
                    Toast.makeText(ToolsActivity.this, "No Ad Available. Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showAd() {
        // Uses the first loaded ad in priority order. Both rewarded ads credit the allowance
        // through their reward listener; the interstitial credits it on dismissal.
        if (rewardedAd != null) {
            rewardedAd.show(ToolsActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    releaseReward();
                }
            });
        } else if (rewardedAd2 != null) {
            rewardedAd2.show(ToolsActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    releaseReward();
                }
            });
        } else if (mInterstitialAd != null) {
            mInterstitialAd.show(ToolsActivity.this);
        } else {
            // Nothing is loaded. Unless retry is set, the full load chain starts with show
            // enabled, so the first ad that loads is played.
            if (retry) {
                Toast.makeText(this, "No Ad Available. Please try again later", Toast.LENGTH_SHORT).show();
            } else {
                loadRewardAd1(true);
            }
        }
    }

    /**
     * Credits one watched ad. Example with a starting allowance of 0: the one-ad offer goes from
     * adCounter 1 to 0 and adds 2, giving 2. The two-ad offer adds 2 at adCounter 1, then 3 at
     * adCounter 0, giving 5.
     */
    public void releaseReward() {
        adCounter--;
        int count = prefManager.getDayQueries();
        // A bonus of 3 instead of 2 is paid only on the last ad of the two-ad offer.
        if (adCounter == 0 & doubleAd) {
            count = count + 3;
        } else {
            count = count + 2;
        }
        // The new total is saved to PrefManager, which the tick button reads through
        // getDayQueries.
        prefManager.setDayQueries(count);
    }

    public void showLoadingDialogue() {
        // Each call creates a new dialog and keeps it in the field, so hideDialogue closes only
        // the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ad...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void hideDialogue() {
        // Safe to call when no loading dialog was ever created or when it is already closed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
