/*
 * Paywall screen for three subscription plans. It shows prices cached in `PrefManager`, computes
 * how much the monthly and yearly plans save against the weekly one, and starts billing when the
 * user taps start or restore. `plan_id` holds the selected product id and `restore` records which
 * button was tapped; both are read in `onBillingInitialized`, which runs once `bp.initialize()`
 * has connected. Purchase and restore results are written to `PrefManager` as the stored plan and
 * premium flag, and `onDestroy` releases the processor.
 */
package com.mitadex.imageconverter.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.databinding.ActivityInAppBinding;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.PrefManager;
import com.google.gson.Gson;

import java.util.ArrayList;

public class InAppActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    ActivityInAppBinding binding;
    ProgressDialog progressDialog;
    /**
     * Product id sent to `subscribe` or `updateSubscription`; `init` replaces this initial value
     * with the weekly id or the plan named by the intent.
     */
    String plan_id = "convertor_premium_monthly";
    private static final String TAG = "InAppActivity";

    /**
     * Product ids in the fixed order weekly, monthly, yearly; the restore path reads indexes 0 and
     * 1.
     */
    ArrayList<String> identifiers;
    private BillingProcessor bp;
    PrefManager prefManager;
    boolean restore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(InAppActivity.this, R.layout.activity_in_app);

        // Only the presence of "from" matters; its value is ignored and the shared
        // `Constants.isLaunchApp` flag is set.
        if (getIntent().hasExtra("from")){
            Constants.isLaunchApp = true;
        }
        init();
        setListeners();
    }

    public void init() {
        binding.setActive("monthly");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Restoring...");
        progressDialog.setCanceledOnTouchOutside(false);
        prefManager = new PrefManager(this);
        identifiers = new ArrayList<>();
        identifiers.add("convertor_premium_weekly");
        identifiers.add("convertor_premium_monthly");
        identifiers.add("convertor_premium_yearly");

        binding.weeklyPrice.setText(prefManager.getWeeklyPrice() + " / week");
        binding.monthlyPrice.setText(prefManager.getMonthlyPrice() + " / month");
        binding.yearlyPrice.setText(prefManager.getYearlyPrice() + " / year");

        // Calculate Saving
        // 1.weekly in 1 month
        double month = Double.parseDouble(prefManager.getWeeklyPriceValue()) * 4;
        // Monthly saving against four weekly payments; e.g. weekly 2.00 gives month 8.00, and with
        // monthly at 6.00 that is 2.00 / 8.00 * 100 = 25, shown as "Save 25%".
        double monthSubstract = month - Double.parseDouble(prefManager.getMonthlyPriceValue());
        double monthSavePercentage = monthSubstract / month * 100;
        binding.Tv2.setText("Save " + Math.round(monthSavePercentage) + "%");

        // 2.weekly in 1 year
        double year = Double.parseDouble(prefManager.getWeeklyPriceValue()) * 52;
        // Yearly saving against 52 weekly payments; e.g. weekly 2.00 gives 104.00, and with yearly
        // at 52.00 that is 50%.
        double yearSubstract = year - Double.parseDouble(prefManager.getYearlyPriceValue());
        double yearSavePercentage = yearSubstract / year * 100;
        binding.Tv3.setText("Save " + Math.round(yearSavePercentage) + "%");

        // Weekly becomes the default selection, overriding the "monthly" set at the top of `init`,
        // unless the intent names a plan.
        plan_id = "convertor_premium_weekly";
         binding.setActive("weekly");
        // The offer dialogs open this screen on the plan they name.
        if (getIntent().hasExtra("plan")) {
            // The "plan" value is used as the id suffix and as the highlight key, so it must be
            // "weekly", "monthly" or "yearly"; e.g. "yearly" gives "convertor_premium_yearly".
            plan_id = "convertor_premium_" + getIntent().getStringExtra("plan");
            binding.setActive(getIntent().getStringExtra("plan"));
        }

    }

    public void setListeners() {
        // Each plan card sets both `plan_id` and the highlighted state, so the purchased product
        // always matches the highlighted card.
        binding.weeklyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_id = "convertor_premium_weekly";
                binding.setActive("weekly");
            }
        });
        binding.monthlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_id = "convertor_premium_monthly";
                binding.setActive("monthly");
            }
        });
        binding.yearlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_id = "convertor_premium_yearly";
                binding.setActive("yearly");
            }
        });

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before billing starts, because `onBillingInitialized` reads
                // it to choose between purchase and restore.
                restore = false;
                initBillingProcess();
            }
        });

        binding.restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore = true;
                initBillingProcess();
            }
        });

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink("https://policies.example/terms-of-use");
            }
        });
        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink("https://policies.example/privacy-policy");
            }
        });
    }


    public void openLink(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void initBillingProcess() {
        // A new processor is built on every tap, using the license key from resources; the real
        // work happens later, in `onBillingInitialized`, once it connects.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp = new BillingProcessor(InAppActivity.this, getResources().getString(R.string.LICENSE_KEY), this);
            bp.initialize();
        } else {
            Toast.makeText(InAppActivity.this, "not available", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {
        Toast.makeText(InAppActivity.this, "Subscribed Successfully", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "onProductPurchased: " + productId);
        // Stores the purchased id, so a later purchase from this screen goes through
        // `updateSubscription` instead of `subscribe`.
        prefManager.setPlan(productId);
        prefManager.setIsPremium(true);
        finish();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "onPurchaseHistoryRestored: " + bp.listOwnedProducts().size());
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        if (error != null) {
            Log.d(TAG, "onBillingError: " + error.getMessage());
            // Errors with the "already connecting" message, e.g. from tapping start twice, and
            // errors with an empty message are logged but not shown.
            if (!error.getMessage().equalsIgnoreCase("Client is already in the process of connecting to billing service.")) {
                if (!error.getMessage().isEmpty()){
                    Toast.makeText(InAppActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized:plan_id " + plan_id);
        Log.d(TAG, "onBillingInitialized:restore " + restore);
        // The restore flag in preferences is set on every initialization, whether the user tapped
        // start or restore.
        prefManager.setRestore(true);
        if (restore) {
            progressDialog.show();
            bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {
                    progressDialog.dismiss();
                    Toast.makeText(InAppActivity.this, "Restored Successfully", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onPurchasesSuccess: " + new Gson().toJson(bp.listOwnedSubscriptions()));
                    // No owned subscriptions clears the stored plan and premium flag. Otherwise
                    // only the first owned id is checked: the weekly id is stored as is, and any
                    // other id stores the monthly id.
                    if (bp.listOwnedSubscriptions().size() == 0) {
                        prefManager.setPlan("");
                        prefManager.setIsPremium(false);
                    } else {
                        prefManager.setIsPremium(true);
                        if (bp.listOwnedSubscriptions().get(0).equalsIgnoreCase(identifiers.get(0))) {
                            prefManager.setPlan(identifiers.get(0));
                        } else {
                            prefManager.setPlan(identifiers.get(1));
                        }
                    }
                    Log.d(TAG, "loadOwnedPurchasesFromGoogleAsync:size " + new Gson().toJson(bp.listOwnedSubscriptions()));
                }

                @Override
                public void onPurchasesError() {
                    progressDialog.dismiss();
                    Toast.makeText(InAppActivity.this, "Something went wrong while restoring. Please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            if (!plan_id.isEmpty()){
                // An empty stored plan means a first purchase; otherwise the stored plan is
                // switched to the selected one through `updateSubscription`.
                if (prefManager.getPlan().isEmpty()){
                    Log.d(TAG, "onBillingInitialized: subscribe");
                    bp.subscribe(InAppActivity.this, plan_id);
                }else{
                    Log.d(TAG, "onBillingInitialized: updateSubscription");
                    bp.updateSubscription(InAppActivity.this, prefManager.getPlan(), plan_id);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // `bp` is null when neither start nor restore was tapped, so it is released only if it was
        // created.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }


}
