/*
 * Drives the main screen through Robolectric to check the credit gate: with no credits left, a
 * source card, the credit badge or a tool tile opens an offer dialog whose ad buttons add credits,
 * while with credits left those controls open their screens directly. Each test writes the credit
 * count and the reward-ad flag into preferences, before launch or between clicks. Helpers pop
 * started intents from the activity's shadow queue in order.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Job 6: credits, the offer dialog, rewards. */
public class CreditsTest extends AppTest {
    private final PrefManager prefs = new PrefManager(app);

    /** Launches the main screen (remote settings: reward ads on) with this many credits left. */
    private MainActivity launch(int credits) {
        // Runs queued main-looper work before the credit count is written, then again after setup
        // so posted screen work has run before the test reads views.
        idle();
        prefs.setDayQueries(credits);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** ButterKnife ignores a click until the main looper has run after the previous one. */
    private static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    private static Dialog offer() {
        // Only a showing dialog that holds the first ad button counts as the offer, so any other
        // latest dialog reads as null, which the assertNull checks rely on.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.watchAd1) != null ? d : null;
    }

    private static String started(MainActivity a) {
        // Pops the next launch off the shadow's queue, so successive calls read launches in the
        // order they happened; null when nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void noCreditsSourceOffersAdAndRewardAddsCredits() {
        MainActivity a = launch(0);
        assertEquals("0", ((TextView) a.findViewById(R.id.count)).getText().toString());
        click(a.findViewById(R.id.galleryCard));
        Dialog offer = offer();
        assertTrue(offer != null);
        assertEquals("Or subscribe for $29.99 a year and convert without limits.",
                ((TextView) offer.findViewById(R.id.yearlyPlan)).getText().toString());

        // With zero credits the first ad button closes the offer and leaves 2 credits, which the
        // badge also shows.
        click(offer.findViewById(R.id.watchAd1));
        assertFalse(offer.isShowing());
        assertEquals(2, prefs.getDayQueries());
        assertEquals("2", ((TextView) a.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void twoAdsAddFiveAndOtherGates() {
        MainActivity a = launch(0);
        click(a.findViewById(R.id.creditLayout));
        click(offer().findViewById(R.id.watchAd2));
        assertEquals(5, prefs.getDayQueries());
        assertEquals("5", ((TextView) a.findViewById(R.id.count)).getText().toString());

        // With credits left the badge opens the purchase screen and a source opens directly.
        click(a.findViewById(R.id.creditLayout));
        assertEquals(InAppActivity.class.getName(), started(a));
        // Granting the image permission lets the gallery card start the image list instead of
        // asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(a.findViewById(R.id.galleryCard));
        assertEquals(AllImagesActivity.class.getName(), started(a));
        assertNull(offer());

        // No credits: a tool tile offers ads; subscribe opens the yearly plan.
        prefs.setDayQueries(0);
        // Credits were just zeroed in preferences only, yet the tile still offers ads, so the tool
        // gate reads the stored count at click time.
        click(a.findViewById(R.id.bottom_nav_tools));
        RecyclerView tools = a.findViewById(R.id.toolsRecycler);
        click(tools.getChildAt(1));
        click(offer().findViewById(R.id.subscribe));
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(InAppActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("yearly", plan.getStringExtra("plan"));

        // Reward ads off: the badge and a tool go to the purchase screen, no offer.
        prefs.setRewardAd(false);
        click(a.findViewById(R.id.creditLayout));
        assertEquals(InAppActivity.class.getName(), started(a));
        click(tools.getChildAt(1));
        assertEquals(InAppActivity.class.getName(), started(a));
        assertNull(offer());
    }
}
