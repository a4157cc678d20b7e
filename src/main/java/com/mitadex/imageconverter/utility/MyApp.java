/*
 * Sets up process-wide state when the app starts. It picks and stores one of two app open ad
 * units, counts launches, and copies remote ad switches from the Firebase Realtime Database root
 * into PrefManager. It also asks Google Play Billing for subscription prices and, when a restore
 * is requested, for current ownership. Activity lifecycle callbacks keep currentActivity pointing
 * at the most recently started activity, and the inner AppOpenAdManager shows its ad there as soon
 * as its single load finishes. All persistent results go through the shared prefManager field, so
 * onCreate must create it before fetchAds, initBillingProcess or any ad load reads it.
 */
package com.mitadex.imageconverter.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.mitadex.imageconverter.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Registers itself in onCreate both as the activity lifecycle callback and as a process lifecycle
 * observer. The activity callbacks only record the started activity, and the process onStart only
 * delegates to the default.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private static final String TAG = "MyApp";
    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {

        /**
         * loadAd chooses the unit from the stored ad id: 0 selects this one, and any other value
         * selects AD_UNIT_ID2.
         */
        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        private static final String AD_UNIT_ID2 = "ca-app-pub-0000000000000000/1111111111";
        /**
         * Holds the ad from onAdLoaded until it is dismissed or fails to show. isAdAvailable
         * treats it as showable only while it is non-null and was loaded under four hours ago.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * isLoadingAd blocks overlapping requests while a load is in flight. isFirstTime turns
         * false once the first load succeeds or fails, so every later loadAd call returns early
         * and at most one ad is loaded and shown per manager instance.
         */
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        private boolean isFirstTime = true;

        public AppOpenAdManager() {
        }

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable())
                return;
            // Only the first load attempt is made.
            if (!isFirstTime)
                return;

            // Set before the asynchronous request so that a second call arriving before any
            // callback sees the flag and returns.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The context passed in is used only for the request. The callback later shows the ad
            // on currentActivity, which is the activity most recently started when the ad arrives,
            // not necessarily the one passed here.
            AppOpenAd.load(
                    context, prefManager.getAdId() == 0 ? AD_UNIT_ID : AD_UNIT_ID2, request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Epoch milliseconds; it must be set before showAdIfAvailable runs,
                            // because that method checks the ad's age through isAdAvailable.
                            loadTime = (new Date()).getTime();
                            isFirstTime = false;
                            // The ad is shown as soon as it loads; this is the only call site of
                            // showAdIfAvailable.
                            showAdIfAvailable(currentActivity);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Both flags are cleared on failure too, so no further load is
                            // attempted afterwards.
                            isLoadingAd = false;
                            isFirstTime = false;
                            Log.d(TAG, "onAdFailedToLoad: " + loadAdError.toString());
                        }
                    });
        }

        /**
         * Check if ad was loaded more than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: with numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 3
            // hours ago (10,800,000 ms) passes and one loaded 5 hours ago fails; with loadTime
            // still 0 the difference is the whole epoch time and the check fails.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // The null test comes first, so the age only matters once an ad has actually been
            // loaded.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Show the ad if one isn't already showing.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            // If the app open ad is already showing, do not show the ad again.
            if (!isShowingAd && isAdAvailable()) {
                Log.d(TAG, "Will show ad.");
                // Attached before show so that dismissal or show failure can clear appOpenAd. Each
                // event is then forwarded to the listener set through
                // setFullScreenContentCallback, if one was set.
                appOpenAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "onAdDismissedFullScreenContent: ");
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowingAd = false;
                                if (fullScreenContentCallback != null) {
                                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d(TAG, "onAdFailedToShowFullScreenContent: ");
                                // Cleared on show failure as well, so the same ad object is never
                                // offered again.
                                appOpenAd = null;
                                isShowingAd = false;
                                if (fullScreenContentCallback != null) {
                                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(adError);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "onAdShowedFullScreenContent.");
                                if (fullScreenContentCallback != null)
                                    fullScreenContentCallback.onAdShowedFullScreenContent();
                            }
                        });
                appOpenAd.show(activity);
            }
        }

        /**
         * The listener can be set or replaced before an event arrives. Null turns forwarding off,
         * because each callback checks for it.
         */
        public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            this.fullScreenContentCallback = fullScreenContentCallback;
        }

        private FullScreenContentCallback fullScreenContentCallback;
        // Time the current ad was loaded, so an expired ad is not shown.
        private long loadTime = 0;
    }

    /**
     * Created in onCreate and shared with AppOpenAdManager and the Firebase and billing callbacks;
     * it is null before that.
     */
    PrefManager prefManager;

    /**
     * The cast succeeds only when the application context is a MyApp instance; otherwise it throws
     * ClassCastException.
     */
    public static MyApp get(Context context) {
        return (MyApp) context.getApplicationContext();
    }

    private AppOpenAdManager appOpenAdManager;

    /**
     * Set in onActivityStarted and read by the ad load callback. It is null until the first
     * activity starts, and after that it still refers to the last started activity even once that
     * activity stops.
     */
    private Activity currentActivity;

    /**
     * Assigned only when the billing service is available, so otherwise it stays null.
     */
    private BillingProcessor bp;

    /**
     * Product ids in a fixed order, and the billing callbacks match against these positions: index
     * 0 weekly, 1 monthly, 2 yearly.
     */
    ArrayList<String> identifiers;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that currentActivity is tracked from the very first activity start.
        registerActivityLifecycleCallbacks(this);
        prefManager = new PrefManager(MyApp.this);
        identifiers = new ArrayList<>();
        identifiers.add("convertor_premium_weekly");
        identifiers.add("convertor_premium_monthly");
        identifiers.add("convertor_premium_yearly");
        // -1 is PrefManager's default and means no unit has been chosen yet. nextInt(2) yields 0
        // or 1, and the stored choice persists across launches; a stored 1, for example, selects
        // AD_UNIT_ID2 every time.
        if (prefManager.getAdId() == -1) {
            Random random = new Random();
            int randomValue = random.nextInt(2);
            prefManager.setAdId(randomValue);
        }
        // Counts process starts rather than activity starts, because onCreate runs once per
        // process.
        prefManager.setAppOpenCounter(prefManager.getAppOpenCounter() + 1);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        // onCreate creates the ad manager but never calls loadAd itself.
        fetchAds();
        initBillingProcess();
    }


    public void fetchAds() {
        // Listens on the database root and stays registered. onDataChange runs once with the
        // current data and again after every remote change, each time overwriting the matching
        // preferences. Keys missing from the snapshot leave the stored values unchanged.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.child("is_banner_ad_allow").getValue() != null) {
                    // Values pass through toString, so a boolean true or the text "true" in any
                    // letter case stores true, and any other text stores false.
                    prefManager.setIsBannerAdAllow(Boolean.parseBoolean(Objects.requireNonNull(snapshot.child("is_banner_ad_allow").getValue()).toString()));
                }
                if (snapshot.child("is_interstitial_ad_allow").getValue() != null) {
                    prefManager.setIsInterstitialAdAllow(Boolean.parseBoolean(Objects.requireNonNull(snapshot.child("is_interstitial_ad_allow").getValue()).toString()));
                }
                if (snapshot.child("is_open_ad_allow").getValue() != null) {
                    prefManager.setIsOpenAdAllow(Boolean.parseBoolean(Objects.requireNonNull(snapshot.child("is_open_ad_allow").getValue()).toString()));
                }
                if (snapshot.child("interstitial_interval").getValue() != null) {
                    // Integer.parseInt on the string form throws NumberFormatException for
                    // non-integer data such as 5.5.
                    prefManager.setInterstitialAdInterval(Integer.parseInt(Objects.requireNonNull(snapshot.child("interstitial_interval").getValue()).toString()));
                }
                if (snapshot.child("open_ad_interval").getValue() != null) {
                    prefManager.setOpenAdInterval(Integer.parseInt(Objects.requireNonNull(snapshot.child("open_ad_interval").getValue()).toString()));
                }
                if (snapshot.hasChild("is_reward_ad_allow")) {
                    prefManager.setRewardAd(Boolean.parseBoolean(Objects.requireNonNull(snapshot.child("is_reward_ad_allow").getValue()).toString()));
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    public void initBillingProcess() {
        // Skipped entirely when the Play billing service is unavailable. In that case bp stays
        // null and the stored prices and premium state are left untouched.
        if (BillingProcessor.isIabServiceAvailable(MyApp.this)) {
            // The license key comes from a string resource. The purchase and restore callbacks are
            // empty, so only initialization and errors have effects here.
            bp = new BillingProcessor(MyApp.this, getResources().getString(R.string.LICENSE_KEY), new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, @Nullable Throwable error) {
                    if (error != null) {
                        Log.d(TAG, "onBillingError: " + error.getMessage());
                    } else {
                        Log.d(TAG, "onBillingError: Something went wrong please try again");
                    }
                }

                @Override
                public void onBillingInitialized() {
                    // Price lookup and ownership restore start only in this callback, which
                    // follows bp.initialize() below.
                    bp.getSubscriptionsListingDetailsAsync(identifiers, new BillingProcessor.ISkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(List<SkuDetails> products) {
                            if (products != null) {
                                for (SkuDetails details : products) {
                                    // Matching ignores case, and a returned product outside the
                                    // three ids is ignored. The display text and the numeric value
                                    // go to separate keys, the value in its String.valueOf form,
                                    // e.g. 3.99.
                                    if (details.productId.equalsIgnoreCase(identifiers.get(0))) {
                                        prefManager.setWeeklyPrice(details.priceText);
                                        prefManager.setWeeklyPriceValue(String.valueOf(details.priceValue));
                                    } else if (details.productId.equalsIgnoreCase(identifiers.get(1))) {
                                        prefManager.setMonthlyPrice(details.priceText);
                                        prefManager.setMonthlyPriceValue(String.valueOf(details.priceValue));
                                    } else if (details.productId.equalsIgnoreCase(identifiers.get(2))) {
                                        prefManager.setYearlyPrice(details.priceText);
                                        prefManager.setYearlyPriceValue(String.valueOf(details.priceValue));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSkuDetailsError(String error) {
                            Log.d(TAG, "onSkuDetailsError: " + error);
                        }
                    });
                    // Ownership is rechecked only while the restore flag is set; nothing here
                    // resets that flag.
                    if (prefManager.getRestore()) {
                        bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                            @Override
                            public void onPurchasesSuccess() {
                                Log.d(TAG, "onPurchasesSuccess: " + new Gson().toJson(bp.listOwnedSubscriptions()));
                                // With no owned subscriptions, the plan is cleared and premium is
                                // set to false.
                                if (bp.listOwnedSubscriptions().size() == 0) {
                                    prefManager.setPlan("");
                                    prefManager.setIsPremium(false);
                                } else {
                                    // Premium is set first. Then only the first owned subscription
                                    // decides the plan: the weekly id if it matches, otherwise the
                                    // second id. If that product's purchase info exists and is not
                                    // auto-renewing, premium and plan are reverted.
                                    prefManager.setIsPremium(true);
                                    if (bp.listOwnedSubscriptions().get(0).equalsIgnoreCase(identifiers.get(0))) {
                                        prefManager.setPlan(identifiers.get(0));
                                        PurchaseInfo info = bp.getSubscriptionPurchaseInfo(identifiers.get(0));
                                        if (info != null) {
                                            Log.d(TAG, "onPurchasesSuccess: " + new Gson().toJson(info));
                                            if (!info.purchaseData.autoRenewing) {
                                                prefManager.setIsPremium(false);
                                                prefManager.setPlan("");
                                            }
                                        }
                                    } else {
                                        prefManager.setPlan(identifiers.get(1));
                                        PurchaseInfo info = bp.getSubscriptionPurchaseInfo(identifiers.get(1));
                                        if (info != null) {
                                            Log.d(TAG, "onPurchasesSuccess: " + new Gson().toJson(info));
                                            if (!info.purchaseData.autoRenewing) {
                                                prefManager.setIsPremium(false);
                                                prefManager.setPlan("");
                                            }
                                        }
                                    }
                                }
                                Log.d(TAG, "loadOwnedPurchasesFromGoogleAsync:size " + new Gson().toJson(bp.listOwnedSubscriptions()));
                            }

                            @Override
                            public void onPurchasesError() {
                                Log.d(TAG, "onPurchasesError: ");
                            }
                        });
                    }

                }
            });
            // Starts the connection whose success leads to onBillingInitialized above.
            bp.initialize();
        }
    }

    /**
     * Returns the single manager created in onCreate, or null before onCreate has run.
     */
    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
