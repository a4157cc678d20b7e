/*
 * Hosts the main screen: it swaps the home, tools and converted fragments in frame_layout from the
 * bottom navigation and the drawer, and passes toolbar selection actions to the active fragment's
 * listener. While the activity is resumed, it cycles the home background. For non-premium users it
 * shows banner and app-open ads and runs a rewarded-ad flow that adds credits (the stored day
 * queries). After onCreate, a one-time database read decides between an update popup and a review
 * prompt. State is shared through prefManager, the single dialog field and the ad fields, with
 * adCounter and doubleAd carrying an offer through ad callbacks; fragments must register
 * setOnDataListener and setOnToolbarListener before the background tick or the toolbar controls
 * reach them.
 */
package com.mitadex.imageconverter.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.fragments.ConvertedFragment;
import com.mitadex.imageconverter.fragments.HomeFragment;
import com.mitadex.imageconverter.fragments.ToolFragment;
import com.mitadex.imageconverter.utility.ConsentManager;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.MyApp;
import com.mitadex.imageconverter.utility.PrefManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;


public class MainActivity extends AppCompatActivity {
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.creditLayout)
    LinearLayout creditLayout;
    @BindView(R.id.bg_main)
    RelativeLayout bgMain;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.changeMode)
    SwitchCompat changeMode;
    @BindView(R.id.upgrade)
    LinearLayout upgrade;
    @BindView(R.id.restore_purchase)
    LinearLayout restore_purchase;
    /**
     * Next position in bgArray for the background loop; runBgTask resets it to 0 and it may reach
     * bgArray.length before the loop wraps it.
     */
    private int index;
    /**
     * Created while the activity is constructed on the main thread, so the background loop posts
     * to and runs on that thread; runBgTask and onPause clear it.
     */
    private Handler handler = new Handler();
    /**
     * Keeps onResume from starting a second background loop; runBgTask sets it and onPause clears
     * it.
     */
    boolean isRunning = false;
    private static final String TAG = "MainActivity";

    /**
     * Set through setOnDataListener; the background loop passes it each index it shows.
     */
    private EventListener eventListener;
    /**
     * Set through setOnToolbarListener; it receives the strings AllSelect, AllDeSelect, Tools,
     * Delete and FinishSelectionMode, so it has to be set before any of those controls is used.
     */
    private ToolbarEventListener toolbarEventListener;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    private PrefManager prefManager;
    RelativeLayout ad_layout;
    /**
     * Rewarded views still owed in the current offer, set to 1 or 2 by the offer buttons and
     * lowered only by releaseReward; while it stays above zero, each ad dismissal loads and shows
     * another ad. It is separate from the launch counter kept in PrefManager.
     */
    int adCounter = 0;
    /**
     * True when the two-ad offer was picked; releaseReward then pays 3 instead of 2 for the last
     * ad.
     */
    boolean doubleAd = false;
    /**
     * First rewarded slot, filled by loadRewardAd1 and cleared after dismissal or a failed show,
     * so showAd falls through to the next slot.
     */
    private RewardedAd rewardedAd;
    /**
     * Second rewarded slot, filled only when the first unit failed to load.
     */
    private RewardedAd rewardedAd2;
    AdView adView;
    ProgressDialog progressDialog;
    @BindView(R.id.allSelectNoFill)
    ImageView allSelectNoFill;
    @BindView(R.id.allSelectFill)
    ImageView allSelectFill;
    @BindView(R.id.mainToolbarTitle)
    TextView mainToolbarTitle;
    @BindView(R.id.multipleSelectionToolbarLayout)
    LinearLayout multipleSelectionToolbarLayout;
    private Runnable runnable;
    /**
     * When set, showAd shows a toast instead of starting a new load once all ad slots are empty;
     * the offer buttons clear it.
     */
    boolean retry = false;

    /**
     * Backgrounds cycled on the home fragment; the array length bounds index.
     */
    private int[] bgArray = {
            R.drawable.bg_greenish,
            R.drawable.bg_yellow,
            R.drawable.bg_pink,
    };

    /**
     * Last fallback after both rewarded units fail to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shared by the review, offer and update dialogs; their buttons read this field when clicked,
     * so they act on whichever of those dialogs was built last.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // init has to come first: it creates prefManager and ad_layout, which setTheme,
        // showBannerAd and the callbacks below use, and it registers the switch listener before
        // setTheme sets the switch.
        init();
        setTheme();
        // The database reply arrives later, so any update or review dialog opens over the home
        // fragment committed next.
        fetchAppInfo();
        replaceFragment(new HomeFragment());

        // Hides the banner while an app-open ad covers the screen and shows it again when that ad
        // is dismissed.
        MyApp.get(this).getAppOpenAdManager().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                ad_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                ad_layout.setVisibility(View.VISIBLE);
            }
        });
        // Consent is asked first; once handled, the app-open ad loads for free users when allowed.
        ConsentManager.requestConsent(this, false, () -> {
            if (!prefManager.getIsPremium() && prefManager.getIsOpenAdAllow()) {
                MyApp.get(this).getAppOpenAdManager().loadAd(this);
            }
        });

        showBannerAd();

        // Each tab commits a new fragment and sets the toolbar title; true marks the item
        // selected, while false leaves the selection unchanged for any other id.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.bottom_nav_home) {
                    replaceFragment(new HomeFragment());
                    mainToolbarTitle.setText("Image Converter");
                    return true;
                } else if (item.getItemId() == R.id.bottom_nav_tools) {
                    replaceFragment(new ToolFragment());
                    mainToolbarTitle.setText("Tools");
                    return true;
                } else if (item.getItemId() == R.id.bottom_nav_converted) {
                    replaceFragment(new ConvertedFragment());
                    mainToolbarTitle.setText("Converted");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the banner only for non-premium users with banners allowed and hides the container
     * otherwise; it reads prefManager and ad_layout, so init must have run.
     */
    public void showBannerAd() {
        if (!prefManager.getIsPremium() && prefManager.getIsBannerAdAllow()) {
            ad_layout.setVisibility(View.VISIBLE);
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        // Sizes the container to the loaded ad's height plus one pixel, e.g. a 50
                        // dp banner at density 3.0 gives 150 + 1 = 151 px; any exception is only
                        // logged and the previous height stays.
                        ad_layout.getLayoutParams().height = adView.getAdSize().getHeightInPixels(getApplicationContext()) + 1;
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

    /**
     * Only hides the container; showBannerAd, or onResume when banners are allowed, makes it
     * visible again.
     */
    public void hideBanner() {
        ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the preference helper, counts this launch, and wires the drawer, the night-mode
     * switch and the background loop; the loop itself only starts from runBgTask.
     */
    private void init() {
        prefManager = new PrefManager(this);
        ad_layout = findViewById(R.id.ad_layout);
        // Stored launch counter, raised by one on each creation of this activity; fetchAppInfo and
        // showAppUpdatePopup require it to exceed 2 before offering a review.
        int count = prefManager.getAdCounter() + 1;
        prefManager.setAdCounter(count);

        drawerLayout = findViewById(R.id.drawerLayout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        // Syncs the toggle's indicator with the drawer's current open or closed state.
        toggle.syncState();

        changeMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefManager.setIsNightMode(true);
                    // AppCompat applies the new default mode to running activities; the saved flag
                    // is what setTheme reads to restore the switch.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    changeMode.setText(getString(R.string.on));
                    // A mode change also moves the bottom navigation back to the home item when
                    // another item is selected.
                    setBottomNavSelection();
                    line.setVisibility(View.VISIBLE);
                } else {
                    prefManager.setIsNightMode(false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    changeMode.setText(getString(R.string.off));
                    setBottomNavSelection();
                    line.setVisibility(View.GONE);
                }
            }
        });

        // Cycles the home background every two seconds while the home fragment is shown
        runnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                if (fragment instanceof HomeFragment) {
                    // The index goes 0, 1, 2, then at 3 it is reset to 0, background 0 is shown and
                    // the index moves on, so each background lasts one tick. eventListener must be
                    // set through setOnDataListener before the home fragment is on screen for the
                    // first tick.
                    if (index < bgArray.length) {
                        eventListener.onEvent(index);
                        bgMain.setBackgroundResource(bgArray[index]);
                        index++;
                    } else {
                        index = 0;
                        eventListener.onEvent(index);
                        bgMain.setBackgroundResource(bgArray[index]);
                        index++;
                    }
                }
                // Reposted on every tick, even when another fragment is shown, so the loop keeps
                // polling until onPause removes it.
                handler.postDelayed(this, 2000);
            }
        };
    }

    /**
     * ButterKnife routes every listed view id here, and the switch picks the action by id; toolbar
     * ids send a fixed string to toolbarEventListener.
     */
    @OnClick({R.id.restore_purchase, R.id.toolBarDelete, R.id.upgrade, R.id.allSelectFill, R.id.allSelectNoFill, R.id.creditLayout, R.id.icHamber, R.id.nav_contact_us, R.id.nav_tools, R.id.nav_share_app, R.id.nav_rate_us, R.id.nav_home, R.id.nav_converted_image, R.id.nav_terms_of_use, R.id.nav_privacy_policy, R.id.toolBarTools})
    public void clickListeners(View view) {
        switch (view.getId()) {

            case R.id.toolBarDelete:
                showDeleteDialog();
                break;
            case R.id.upgrade:
            case R.id.restore_purchase:
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, InAppActivity.class));
                break;
            // Deselecting all also hides the selection toolbar, while selecting all leaves it
            // visible.
            case R.id.allSelectFill:
                allSelectFill.setVisibility(View.GONE);
                allSelectNoFill.setVisibility(View.VISIBLE);
                toolbarEventListener.onToolbarEvent("AllDeSelect");
                multipleSelectionToolbarLayout.setVisibility(View.GONE);
                break;
            case R.id.allSelectNoFill:
                allSelectNoFill.setVisibility(View.GONE);
                allSelectFill.setVisibility(View.VISIBLE);
                toolbarEventListener.onToolbarEvent("AllSelect");
                break;
            case R.id.toolBarTools:
                toolbarEventListener.onToolbarEvent("Tools");
                break;
            case R.id.creditLayout:
                // Only with zero credits left and rewarded ads allowed does the user get the offer
                // dialog; every other case, including remaining credits, opens the purchase
                // screen.
                if (prefManager.getDayQueries() == 0) {
                    if (prefManager.getRewardAd()) {
                        offerDialogue();
                    } else {
                        startActivity(new Intent(this, InAppActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, InAppActivity.class));
                }
                break;
            case R.id.icHamber:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.nav_rate_us:
                // If no app can open the store link, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ignored) {

                }
                break;
            case R.id.nav_share_app:
                drawerLayout.closeDrawer(GravityCompat.START);
                shareApp();
                break;
            case R.id.nav_contact_us:
                contactUs();
                break;
            // Drawer items switch tabs only when that tab is not already selected, and they set
            // the same toolbar titles as the bottom navigation listener; the same pattern follows
            // for tools and home.
            case R.id.nav_converted_image:
                drawerLayout.closeDrawer(GravityCompat.START);
                if (bottomNavigationView.getSelectedItemId() != R.id.bottom_nav_converted) {
                    bottomNavigationView.setSelectedItemId(R.id.bottom_nav_converted);
                    replaceFragment(new ConvertedFragment());
                    mainToolbarTitle.setText("Converted");
                }

                break;
            case R.id.nav_tools:
                drawerLayout.closeDrawer(GravityCompat.START);
                if (bottomNavigationView.getSelectedItemId() != R.id.bottom_nav_tools) {
                    bottomNavigationView.setSelectedItemId(R.id.bottom_nav_tools);
                    replaceFragment(new ToolFragment());
                    mainToolbarTitle.setText("Tools");
                }

                break;
            case R.id.nav_home:
                drawerLayout.closeDrawer(GravityCompat.START);
                if (bottomNavigationView.getSelectedItemId() != R.id.bottom_nav_home) {
                    bottomNavigationView.setSelectedItemId(R.id.bottom_nav_home);
                    replaceFragment(new HomeFragment());
                    mainToolbarTitle.setText("Image Converter");
                }

                break;
            case R.id.nav_terms_of_use:
                openLink("https://legal.example/terms-of-use");
                break;
            case R.id.nav_privacy_policy:
                openLink("https://legal.example/privacy-policy");
                break;
        }
    }

    /**
     * Returns the bottom navigation to the home item after a night-mode change; nothing happens
     * when home is already selected.
     */
    private void setBottomNavSelection() {
        if (bottomNavigationView.getSelectedItemId() != R.id.bottom_nav_home) {
            bottomNavigationView.setSelectedItemId(R.id.bottom_nav_home);
        }
    }

    /**
     * Sends a plain-text recommendation through a chooser; any exception from building or starting
     * it is printed and dropped.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.mitadex.imageconverter" + "\n\n");
            startActivity(Intent.createChooser(sendIntent, "Choose One"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the switch state, its on/off text and the divider line from the saved mode; because
     * init registered the switch listener first, a setChecked that changes the state here also
     * runs that listener.
     */
    private void setTheme() {
        if (prefManager.getIsNightMode()) {
            changeMode.setChecked(true);
            changeMode.setText(getString(R.string.on));
            line.setVisibility(View.VISIBLE);
        } else {
            changeMode.setChecked(false);
            changeMode.setText(getString(R.string.off));
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever is in frame_layout without adding to the back stack, so onBackPressed
     * handles back navigation between tabs.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle gets the first chance to consume the item.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts the background loop if onPause stopped it, then refreshes the credit count and the
     * credit, upgrade, restore and banner views, so changes made on other screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isRunning) {
            runBgTask();
        }

        count.setText(String.valueOf(prefManager.getDayQueries()));
        if (prefManager.getIsPremium()) {
            creditLayout.setVisibility(View.GONE);
            upgrade.setVisibility(View.GONE);
            restore_purchase.setVisibility(View.GONE);
            ad_layout.setVisibility(View.GONE);
        } else {
            creditLayout.setVisibility(View.VISIBLE);
            upgrade.setVisibility(View.VISIBLE);
            restore_purchase.setVisibility(View.VISIBLE);
            if (prefManager.getIsBannerAdAllow()) {
                ad_layout.setVisibility(View.VISIBLE);
            } else {
                ad_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the loop and drops every pending message on the handler; the next onResume starts
     * again from index 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears pending callbacks before posting so only one loop runs; the first tick comes two
     * seconds after the call, starting at index 0.
     */
    private void runBgTask() {
        isRunning = true;
        index = 0;
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Sets the plain white background; if the home fragment is shown, the next loop tick replaces
     * it.
     */
    public void setMainBg() {
        bgMain.setBackgroundResource(R.drawable.bg_white);
    }

    /**
     * Entering selection mode only shows the toolbar; leaving it also resets the select-all icon
     * to the empty state.
     */
    public void hideShowToolbar(boolean selectionMode) {
        if (selectionMode) {
            multipleSelectionToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            allSelectNoFill.setVisibility(View.VISIBLE);
            allSelectFill.setVisibility(View.GONE);
            multipleSelectionToolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the select-all icon in step when items are picked one at a time: filled when all are
     * selected, empty otherwise.
     */
    public void allItemSelectedOneByOne(boolean allItemSelected) {
        if (allItemSelected) {
            allSelectNoFill.setVisibility(View.GONE);
            allSelectFill.setVisibility(View.VISIBLE);
        } else {
            allSelectNoFill.setVisibility(View.VISIBLE);
            allSelectFill.setVisibility(View.GONE);
        }
    }

    /**
     * Back first ends selection mode, read from the adapter's static flag, then returns to the
     * home tab, and only on home closes every activity in the task with finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (ToolsCatItemAdapter.isSelectionMode) {
            allSelectNoFill.setVisibility(View.VISIBLE);
            allSelectFill.setVisibility(View.GONE);
            multipleSelectionToolbarLayout.setVisibility(View.GONE);
            toolbarEventListener.onToolbarEvent("FinishSelectionMode");
        } else {
            if (bottomNavigationView.getSelectedItemId() != R.id.bottom_nav_home) {
                bottomNavigationView.setSelectedItemId(R.id.bottom_nav_home);
                replaceFragment(new HomeFragment());
                mainToolbarTitle.setText("Image Converter");
            } else {
                finishAffinity();
            }
        }
    }

    private void contactUs() {
        // An ACTION_SENDTO with a mailto: uri limits the chooser to email apps; recipient, subject
        // and empty body travel as extras, and a toast shows when no app can handle it.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        String[] to = {"contact@app.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Issue");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses a local Dialog separate from the shared dialog field; the plural warning is picked when
     * the adapter's counter exceeds 1, e.g. 2 items give delete_warning_two and 1 gives
     * delete_warning_one.
     */
    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_delete_warning_layout);

        TextView warningText = dialog.findViewById(R.id.warningText);
        if (ToolsCatItemAdapter.counter > 1) {
            warningText.setText(R.string.delete_warning_two);
        } else {
            warningText.setText(R.string.delete_warning_one);
        }

        TextView noButton = dialog.findViewById(R.id.btnNo);
        TextView yesButton = dialog.findViewById(R.id.btnYes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the yes button sends Delete; No or a tap outside just dismisses.
                toolbarEventListener.onToolbarEvent("Delete");
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * Parses the string as a Uri and opens it with an ACTION_VIEW intent; the drawer's legal items
     * call it.
     */
    public void openLink(String string) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(string));
        startActivity(i);
    }

    /**
     * Marks the review as shown for this process before building, so the gates in fetchAppInfo and
     * showAppUpdatePopup skip it afterwards. Back and outside taps cannot cancel it; Not now saves
     * a declined review, and the review button saves it as done and opens the store listing.
     */
    private void reviewDialogue() {
        Constants.isReviewShowed = true;
        View customView = LayoutInflater.from(this).inflate(R.layout.review_dialogue, null);
        customView.findViewById(R.id.notNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                prefManager.setIsReviewed(false);
            }
        });
        customView.findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setIsReviewed(true);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ignored) {

                }
            }
        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        builder.setCancelable(false);
        dialog = builder.create();
        // The transparent window background lets the layout's own shape show; after show, the
        // width is set to 80% of the screen, e.g. 864 px on a 1080 px wide display.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Offers one ad, two ads or the yearly plan, with the price text filled from the stored yearly
     * price; each ad button sets adCounter and doubleAd before showAd, and releaseReward reads
     * them later.
     */
    public void offerDialogue() {
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_offer_dialogue, null);

        ((TextView) customView.findViewById(R.id.yearlyPlan)).setText(getResources().getString(R.string.price_des, prefManager.getYearlyPrice()));
        customView.findViewById(R.id.watchAd1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // One ad: adCounter 1 and doubleAd false, so the single reward pays 2 credits and
                // the dismissal loads nothing more.
                adCounter = 1;
                doubleAd = false;
                retry = false;
                // If rewarded ads are not allowed at click time, the purchase screen opens
                // instead.
                if (prefManager.getRewardAd()) {
                    showAd();
                } else {
                    startActivity(new Intent(MainActivity.this, InAppActivity.class));
                }
            }
        });

        customView.findViewById(R.id.watchAd2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Two ads: the first reward lowers adCounter to 1 and pays 2; the first dismissal
                // then loads the second ad, whose reward lowers it to 0 and pays 3, for 5 credits
                // in total.
                adCounter = 2;
                doubleAd = true;
                retry = false;
                if (prefManager.getRewardAd()) {
                    showAd();
                } else {
                    startActivity(new Intent(MainActivity.this, InAppActivity.class));
                }
            }
        });

        customView.findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes plan=yearly as an extra to the purchase screen.
                startActivity(new Intent(MainActivity.this, InAppActivity.class).putExtra("plan","yearly"));
            }
        });

        customView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown only while the activity is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyed())
            dialog.show();
    }

    // Falls back to the second rewarded ad and then to an interstitial when loading fails
    public void loadRewardAd1(boolean showAd) {
        // In the callbacks, the showAd boolean is this parameter while showAd() calls the method;
        // only this first step opens the loading dialog, and later steps close it when they load
        // or, at the end, fail.
        if (showAd) {
            showLoadingDialogue();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded1),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad " + loadAdError.toString());
                        rewardedAd = null;
                        loadRewardAd2(showAd);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        // Dismissal clears the slot so showAd cannot reuse a spent ad; since
                        // adCounter drops only when a reward is released, it stays above zero
                        // after a dismissal without a reward, and another ad is loaded and shown.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                                rewardedAd = null;
                                if (adCounter > 0) {
                                    loadRewardAd1(true);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                // A failed show only clears the slot, with no reward and no
                                // reload.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content.");
                            }
                        });
                        // When showAd is false the ad stays cached for a later showAd call.
                        if (showAd) {
                            hideDialogue();
                            showAd();
                        }
                    }
                });
    }

    /**
     * Second step of the chain, reached when the first unit fails; its own failure moves on to the
     * interstitial, and its dismissal restarts from loadRewardAd1.
     */
    public void loadRewardAd2(boolean showAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded2),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad " + loadAdError.toString());
                        rewardedAd2 = null;
                        loadInterstitialAd(showAd);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd2 = ad;
                        rewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                                rewardedAd2 = null;
                                if (adCounter > 0) {
                                    loadRewardAd1(true);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                rewardedAd2 = null;
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content." + adCounter);
                            }
                        });
                        if (showAd) {
                            hideDialogue();
                            showAd();
                        }
                    }
                });
    }

    /**
     * Last step of the chain; a failure with showAd true ends it by closing the loading dialog and
     * showing a toast.
     */
    public void loadInterstitialAd(boolean showAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial1), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content." + adCounter);
                                mInterstitialAd = null;
                                // The interstitial is shown without a reward listener, so
                                // releaseReward runs here on dismissal, before the check for more
                                // ads.
                                releaseReward();
                                if (adCounter > 0) {
                                    loadRewardAd1(true);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content." + adCounter);
                            }
                        });
                        if (showAd) {
                            hideDialogue();
                            showAd();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "Error: " + loadAdError.toString());
                        mInterstitialAd = null;
                        if (showAd) {
                            hideDialogue();
                            Toast.makeText(MainActivity.this, "No Ad Available. Please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Uses the first filled slot in the order first rewarded, second rewarded, interstitial. With
     * all slots empty it starts the load chain with a loading dialog, and the chain calls back
     * into showAd once an ad loads; when retry is set it shows a toast instead.
     */
    public void showAd() {
        if (rewardedAd != null) {
            Log.d(TAG, "showAd: rewardedAd");
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    releaseReward();
                }
            });
        } else if (rewardedAd2 != null) {
            Log.d(TAG, "showAd: rewardedAd2");
            rewardedAd2.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    releaseReward();
                }
            });
        } else if (mInterstitialAd != null) {
            Log.d(TAG, "showAd: mInterstitialAd");
            mInterstitialAd.show(this);
        } else if (retry) {
            Toast.makeText(this, "No Ad Available. Please try again later", Toast.LENGTH_SHORT).show();
        } else {
            loadRewardAd1(true);
        }
    }

    /**
     * Lowers adCounter first, then pays 3 credits for the final ad of a two-ad offer and 2
     * otherwise; e.g. adCounter 2 to 1 pays 2, then 1 to 0 with doubleAd pays 3. The label is
     * refreshed from the stored value.
     */
    public void releaseReward() {
        adCounter--;
        int count = prefManager.getDayQueries();
        if ((adCounter == 0) & doubleAd) {
            count += 3;
        } else {
            count += 2;
        }
        prefManager.setDayQueries(count);
        this.count.setText(String.valueOf(prefManager.getDayQueries()));
    }

    /**
     * Each call creates a new ProgressDialog and overwrites the field, so hideDialogue reaches
     * only the latest one.
     */
    public void showLoadingDialogue() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ad...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no loading dialog has been created or the current one is already closed.
     */
    public void hideDialogue() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the whole database root once and answers asynchronously after onCreate; the fields
     * under AppVersionAndroid choose between the update popup and the review prompt, and nothing
     * is shown when either version string is missing.
     */
    public void fetchAppInfo() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // A flag missing from the database counts as false.
                    boolean shouldPresentUpdatePopUp = Boolean.TRUE.equals(dataSnapshot.child("AppVersionAndroid").child("shouldPresentUpdatePopUp").getValue(Boolean.class));
                    boolean shouldPresentForceUpdate = Boolean.TRUE.equals(dataSnapshot.child("AppVersionAndroid").child("shouldPresentForceUpdate").getValue(Boolean.class));
                    String criticalVersionForForceUpdate = dataSnapshot.child("AppVersionAndroid").child("criticalVersionForForceUpdate").getValue(String.class);
                    String currentVersionForRegularUpdate = dataSnapshot.child("AppVersionAndroid").child("currentVersionForRegularUpdate").getValue(String.class);

                    String version = "";
                    try {
                        version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (criticalVersionForForceUpdate != null && currentVersionForRegularUpdate != null) {
                        // At or above both remote versions, no update is needed; e.g. installed
                        // 2.3 against critical 2.1 and regular 2.3 compares to 1 and 0, so the
                        // review branch runs, while 2.2 against regular 2.3 gives -1 and leads to
                        // the update popup.
                        if (compareVersionStrings(version, criticalVersionForForceUpdate) >= 0 && compareVersionStrings(version, currentVersionForRegularUpdate) >= 0) {
                            // The stored launch counter has to exceed 2 before the review prompt
                            // appears, and it appears at most once while Constants.isReviewShowed
                            // stays set. A reply that reaches a finishing or destroyed screen
                            // leaves the prompt to the screen that replaced it.
                            if (prefManager.getAdCounter() > 2 && !prefManager.getIsReviewed() && !Constants.isReviewShowed && !isFinishing() && !isDestroyed()) {
                                reviewDialogue();
                            }
                        } else {
                            showAppUpdatePopup(shouldPresentUpdatePopUp, shouldPresentForceUpdate);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d(TAG, "onCancelled: " + databaseError.getMessage());
            }
        });
    }

    /**
     * A forced update hides Not now and blocks cancelling; a regular update keeps both buttons;
     * with neither flag it falls back to the review prompt under the launch-count and review
     * gates. The update button opens the store listing.
     */
    private void showAppUpdatePopup(boolean shouldPresentUpdatePopUp, boolean shouldPresentForceUpdate) {
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_update_dialogue, null);
        customView.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ignored) {

                }
            }
        });
        customView.findViewById(R.id.notNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);

        if (shouldPresentForceUpdate) {
            customView.findViewById(R.id.notNow).setVisibility(View.GONE);
            builder.setCancelable(false);
            dialog = builder.create();
            showDialogue();
        } else if (shouldPresentUpdatePopUp) {
            dialog = builder.create();
            showDialogue();
        } else {
            if (prefManager.getAdCounter() > 2 && !prefManager.getIsReviewed() && !Constants.isReviewShowed) {
                reviewDialogue();
            }
        }
    }

    /**
     * Shows the shared dialog field, which must already be built, with a transparent window
     * background and a width of 90% of the screen, e.g. 972 px on a 1080 px wide display.
     */
    public void showDialogue() {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Compares dot-separated integer parts from left to right and treats missing parts of the
     * shorter string as 0; e.g. 1.2 vs 1.10 ties at 1, then 2 < 10 gives -1, and 1.2 vs 1.2.0
     * compares 0 with 0 and gives 0. Each part goes through Integer.parseInt, so a part that is
     * not a plain integer throws NumberFormatException.
     */
    private int compareVersionStrings(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < length; i++) {
            int number1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int number2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (number1 < number2) {
                return -1; // version1 < version2
            } else if (number1 > number2) {
                return 1; // version1 > version2
            }
        }
        return 0; // versions are equal
    }

    /**
     * Called by the background loop with the index of the background it just set, 0 to 2.
     */
    public interface EventListener {
        void onEvent(int position);
    }

    /**
     * Receives the action strings sent by clickListeners, onBackPressed and the delete dialog.
     */
    public interface ToolbarEventListener {
        void onToolbarEvent(String event);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnDataListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Only one toolbar listener is kept; a later call replaces the earlier one.
     */
    public void setOnToolbarListener(ToolbarEventListener onToolbarListener) {
        this.toolbarEventListener = onToolbarListener;
    }
}
