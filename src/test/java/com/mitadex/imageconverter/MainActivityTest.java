/*
 * Covers the main screen with Robolectric: launch state, the app-open ad handed through MyApp's
 * manager, night mode, bottom and drawer navigation, back handling, drawer links, and the remote
 * settings that decide ad flags and the launch dialog. Remote settings come from a JSON file whose
 * path is put in the system property named by DatabaseReference, written by remote() before a
 * launch or fetch. Every activity is built through build() so tearDown can destroy those still
 * alive, and tearDown also resets the file property and the static default night mode so no test
 * sees another's state.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.fragments.ConvertedFragment;
import com.mitadex.imageconverter.fragments.HomeFragment;
import com.mitadex.imageconverter.fragments.ToolFragment;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.MyApp;
import com.mitadex.imageconverter.utility.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1 to 5: launch, night mode, navigation, drawer links, remote settings; version rules. */
public class MainActivityTest extends AppTest {
    /**
     * Rebuilt before each test from the running application; it reads and writes the preferences
     * the screen uses.
     */
    private PrefManager prefs;
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        prefs = new PrefManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // AppCompat keeps every live activity's delegate: destroy them, or a later night-mode change recreates them.
        for (ActivityController<MainActivity> c : controllers) {
            // Pause, stop and destroy run in lifecycle order, skipping any activity already
            // destroyed.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Both the system property and the static AppCompat default outlive a test, so they are
        // put back here.
        System.clearProperty(DatabaseReference.FILE_PROPERTY);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private ActivityController<MainActivity> build() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Registered before setup, so even a launch that fails part way is still torn down.
        controllers.add(controller);
        return controller;
    }

    private MainActivity launch() {
        MainActivity activity = build().setup().get();
        idle();
        return activity;
    }

    /** ButterKnife ignores a click until the main looper has run after the previous one. */
    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity a) {
        // The fragment currently in the main frame container, which the tabs and drawer items
        // swap.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Points the remote-settings stand-in at a document holding this JSON. */
    private static void remote(String json) throws Exception {
        // Each call writes a new temp file, deleted when the JVM exits, and repoints the property
        // at it; the property stays until the next call or tearDown.
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DatabaseReference.FILE_PROPERTY, file.getAbsolutePath());
    }

    private static String appVersion(String critical, String current, boolean force, boolean popup) {
        // Version strings are quoted and flags left as JSON booleans: appVersion("1.0.0", "1.0.1",
        // false, true) nests criticalVersionForForceUpdate "1.0.0", currentVersionForRegularUpdate
        // "1.0.1", shouldPresentForceUpdate false and shouldPresentUpdatePopUp true under
        // AppVersionAndroid.
        return "{\"AppVersionAndroid\":{\"criticalVersionForForceUpdate\":\"" + critical
                + "\",\"currentVersionForRegularUpdate\":\"" + current
                + "\",\"shouldPresentForceUpdate\":" + force + ",\"shouldPresentUpdatePopUp\":" + popup + "}}";
    }

    /** Launches with this remote document and tells which dialog the launch shows. */
    private String launchShows(String json) throws Exception {
        remote(json);
        // Clearing the shown-review flag lets each launch in a sequence show a review again.
        Constants.isReviewShowed = false;
        // Comparing the dialog count before and after tells a new dialog apart from those earlier
        // launches left behind.
        int before = ShadowDialog.getShownDialogs().size();
        launch();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        if (dialogs.size() == before) return "none";
        Dialog d = dialogs.get(dialogs.size() - 1);
        if (d.findViewById(R.id.review) != null) return "review";
        // Any other new dialog is the update dialog: a visible not-now button marks a regular
        // update, which must also be cancelable, while a force update hides it and cannot be
        // cancelled.
        boolean notNow = d.findViewById(R.id.notNow).getVisibility() == View.VISIBLE;
        assertEquals(notNow, shadowOf(d).isCancelable());
        return notNow ? "update" : "force";
    }

    @Test
    public void launchShowsMainScreenAndAppOpenAdThroughManager() throws Exception {
        // Only created, not started, so the callback can be wrapped before the later lifecycle
        // steps load and show the ad.
        ActivityController<MainActivity> controller = build().create();
        MainActivity a = controller.get();
        // Wrap the callback MainActivity gave the app-open ad manager, to see ad_layout while the ad shows.
        MyApp.AppOpenAdManager manager = MyApp.get(a).getAppOpenAdManager();
        // The manager keeps MainActivity's callback in a private field; reading it lets the
        // wrapper call through to it.
        Field field = MyApp.AppOpenAdManager.class.getDeclaredField("fullScreenContentCallback");
        field.setAccessible(true);
        FullScreenContentCallback mains = (FullScreenContentCallback) field.get(manager);
        // A one-element array lets the anonymous callback write the result; -1 remains if the ad
        // never shows.
        int[] layoutWhileShown = {-1};
        manager.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // MainActivity's handler runs first, so the recorded visibility is what it left
                // while the ad is on screen.
                mains.onAdShowedFullScreenContent();
                layoutWhileShown[0] = a.findViewById(R.id.ad_layout).getVisibility();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                mains.onAdDismissedFullScreenContent();
            }
        });
        // Finishing the lifecycle and idling lets consent, the ad load and the ad show run.
        controller.start().postCreate(null).resume().visible();
        idle();

        assertEquals("Image Converter", text(a, R.id.mainToolbarTitle));
        assertEquals("1", text(a, R.id.count));
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(R.id.bottom_nav_home, ((BottomNavigationView) a.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        // MyApp: ad unit picked once, process start counted, remote ad flags stored; activity launch counted.
        assertTrue(prefs.getAdId() == 0 || prefs.getAdId() == 1);
        assertEquals(1, prefs.getAppOpenCounter());
        assertEquals(1, prefs.getAdCounter());
        assertTrue(prefs.getIsOpenAdAllow());
        // Consent handled, then the app-open ad loaded and shown: the banner container hid while it showed.
        assertEquals(View.GONE, layoutWhileShown[0]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_layout).getVisibility());

        // The indicator dots follow the background cycle, one dot each 2 s tick, round and round.
        View[] dots = {a.findViewById(R.id.first), a.findViewById(R.id.two), a.findViewById(R.id.three)};
        // 10 dp in pixels for this display density: the width a dot takes when it is the active
        // one.
        int big = Math.round(10 * a.getResources().getDisplayMetrics().density);
        // Each 2 s step moves the active dot on by one and wraps after the third, 0, 1, 2, then 0
        // again; after each step only the dot at that index is wide.
        for (int tick : new int[]{0, 1, 2, 0, 1}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (int i = 0; i < dots.length; i++) assertEquals(i == tick, dots[i].getLayoutParams().width == big);
        }
    }

    @Test
    public void nightModeSwitchStoresAppliesAndLabels() {
        ActivityController<MainActivity> controller = build().setup();
        idle();
        click(controller.get(), R.id.changeMode); // AppCompat recreates the activity in night mode
        assertTrue(prefs.getIsNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The activity is read from the controller only after the switch, for the instance showing
        // the new mode.
        MainActivity a = controller.get();
        assertEquals("On", text(a, R.id.changeMode));

        click(a, R.id.changeMode);
        assertFalse(prefs.getIsNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Off", text(controller.get(), R.id.changeMode));
    }

    @Test
    public void nightModePreferenceAppliedAtStart() {
        // Stored before launch, so startup alone must apply night mode and set the switch, its
        // label and the divider.
        prefs.setIsNightMode(true);
        MainActivity a = launch();
        assertTrue(((SwitchCompat) a.findViewById(R.id.changeMode)).isChecked());
        assertEquals("On", text(a, R.id.changeMode));
        assertEquals(View.VISIBLE, a.findViewById(R.id.line).getVisibility());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void tabsDrawerAndBack() {
        MainActivity a = launch();
        click(a, R.id.bottom_nav_tools);
        assertTrue(shown(a) instanceof ToolFragment);
        assertEquals("Tools", text(a, R.id.mainToolbarTitle));

        click(a, R.id.nav_converted_image);
        assertTrue(shown(a) instanceof ConvertedFragment);
        assertEquals("Converted", text(a, R.id.mainToolbarTitle));

        // Back first leaves selection mode and stays on the tab.
        ToolsCatItemAdapter.isSelectionMode = true;
        // Selection mode is faked by setting the static adapter flag and showing its toolbar by
        // hand; one back press must undo both.
        a.findViewById(R.id.multipleSelectionToolbarLayout).setVisibility(View.VISIBLE);
        a.onBackPressed();
        idle();
        assertFalse(ToolsCatItemAdapter.isSelectionMode);
        assertEquals(View.GONE, a.findViewById(R.id.multipleSelectionToolbarLayout).getVisibility());
        assertTrue(shown(a) instanceof ConvertedFragment);
        // Then goes home, then closes.
        a.onBackPressed();
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals("Image Converter", text(a, R.id.mainToolbarTitle));
        assertFalse(a.isFinishing());
        // Back on the home tab finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A fresh activity checks the drawer's own tools and home items.
        MainActivity b = launch();
        click(b, R.id.nav_tools);
        assertTrue(shown(b) instanceof ToolFragment);
        click(b, R.id.nav_home);
        assertTrue(shown(b) instanceof HomeFragment);
    }

    @Test
    public void drawerLinks() {
        MainActivity a = launch();
        click(a, R.id.nav_share_app);
        // Sharing goes through a chooser wrapping a send intent whose text carries the app's
        // package id.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mitadex.imageconverter"));

        click(a, R.id.nav_rate_us);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.mitadex.imageconverter", rate.getDataString());

        click(a, R.id.nav_contact_us);
        // Contact also wraps its mailto send-to intent in a chooser.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no mail app to take it
        // With activity checking on and nothing able to handle it, the launch fails and the screen
        // shows its no-email toast.
        click(a, R.id.nav_contact_us);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(a, R.id.nav_terms_of_use);
        assertEquals("https://legal.example/terms-of-use", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.nav_privacy_policy);
        assertEquals("https://legal.example/privacy-policy", shadowOf(a).getNextStartedActivity().getDataString());
        // Both the upgrade and restore items open the purchase screen.
        for (int id : new int[]{R.id.upgrade, R.id.restore_purchase}) {
            click(a, id);
            assertEquals(InAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void remoteAdSettingsAndUpdatePopup() throws Exception {
        remote("{\"is_banner_ad_allow\":false,\"is_interstitial_ad_allow\":\"TRUE\",\"is_open_ad_allow\":false,"
                + "\"is_reward_ad_allow\":false,\"interstitial_interval\":7,\"open_ad_interval\":9}");
        // fetchAds reads the document and stores each flag and interval in preferences; the
        // interstitial flag arrives as the string "TRUE" yet is stored as allowed.
        MyApp.get(RuntimeEnvironment.getApplication()).fetchAds();
        idle();
        assertFalse(prefs.getIsBannerAdAllow());
        assertTrue(prefs.getIsInterstitialAdAllow());
        assertFalse(prefs.getIsOpenAdAllow());
        assertFalse(prefs.getRewardAd());
        assertEquals(7, prefs.getInterstitialAdInterval());
        assertEquals(9, prefs.getOpenAdInterval());

        // A newer regular version with the popup flag: the update popup, which "not now" closes.
        remote(appVersion("1.0.0", "1.0.1", false, true));
        MainActivity a = launch();
        // Banner ads were turned off in preferences above, and this launch keeps the banner
        // container hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ad_layout).getVisibility());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Update opens the store page for the app's package.
        popup.findViewById(R.id.update).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.mitadex.imageconverter",
                shadowOf(a).getNextStartedActivity().getDataString());
        popup.findViewById(R.id.notNow).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void versionComparisonDecidesWhatShows() throws Exception {
        assertEquals("none", launchShows(appVersion("1.0.0", "1.0.0", false, true))); // first launches: no review yet
        prefs.setAdCounter(5);
        assertEquals("review", launchShows(appVersion("1.0.0", "1.0.0", false, true)));   // equal
        assertEquals("review", launchShows(appVersion("0.9", "0.10.9", true, true)));    // older, shorter
        assertEquals("review", launchShows(appVersion("1", "1.0.0.0", false, true)));    // equal, other lengths
        assertEquals("update", launchShows(appVersion("1.0.0", "1.0.0.1", false, true))); // newer, longer
        assertEquals("update", launchShows(appVersion("1.0.0", "1.1", false, true)));   // newer, shorter
        // A newer critical version with the force flag shows the force dialog even with the popup
        // flag off, while a newer regular version without the popup flag falls back to the review.
        assertEquals("force", launchShows(appVersion("2.0", "1.0.0", true, false)));     // critical newer
        assertEquals("review", launchShows(appVersion("1.0.0", "1.2", false, false)));   // newer, no flag
        // Once reviewed, no review shows for these launches, and a document with flags but no
        // versions shows nothing.
        prefs.setIsReviewed(true);
        assertEquals("none", launchShows(appVersion("1.0.0", "1.2", false, false)));
        assertEquals("none", launchShows("{\"AppVersionAndroid\":{\"shouldPresentForceUpdate\":true,\"shouldPresentUpdatePopUp\":true}}"));
        // A force flag with a newer critical version is enough even when the popup flag is absent.
        assertEquals("force", launchShows("{\"AppVersionAndroid\":{\"criticalVersionForForceUpdate\":\"2.0\",\"currentVersionForRegularUpdate\":\"1.0.0\",\"shouldPresentForceUpdate\":true}}"));

        // A reply that reaches a finishing screen shows no review.
        MainActivity finishing = launch();
        // Review conditions are reset so that the finishing state alone can stop the dialog.
        prefs.setIsReviewed(false);
        Constants.isReviewShowed = false;
        remote(appVersion("1.0.0", "1.0.0", false, true));
        int before = ShadowDialog.getShownDialogs().size();
        // The fetch is started and the activity finished before idling, so the reply is handled
        // only after the screen is finishing.
        finishing.fetchAppInfo();
        finishing.finish();
        idle();
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }
}
