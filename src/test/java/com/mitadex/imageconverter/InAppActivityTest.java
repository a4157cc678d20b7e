/*
 * Exercises the purchase and privacy screens with Robolectric, reading the purchase screen's views
 * through its data binding. Ownership is played by reflecting into the static owned-subscription
 * and owned-product maps of BillingProcessor and adding PurchaseInfo entries, so the subscribe and
 * restore paths see a paid or unpaid user. The maps are cleared after each test so an entry does
 * not carry into the next one. Premium state and plan name are checked in preferences, both after
 * a restore on the screen and after one that MyApp runs at start.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.PrivacyPolicy;
import com.mitadex.imageconverter.databinding.ActivityInAppBinding;
import com.mitadex.imageconverter.utility.MyApp;
import com.mitadex.imageconverter.utility.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs 20 (purchase screen) and 21 (privacy screen); restore with and without owned subscriptions. */
public class InAppActivityTest extends AppTest {
    private final PrefManager prefs = new PrefManager(app);

    @After
    public void unpay() throws Exception {
        owned("OWNED_SUBSCRIPTIONS").clear();
        owned("OWNED_PRODUCTS").clear();
    }

    @Test
    public void purchaseScreenShowsPricesSavingsPlansAndLinks() {
        // The plan extra preselects the yearly tile: the binding's active value is yearly and that
        // tile's marker is visible.
        InAppActivity screen = open(new Intent(app, InAppActivity.class).putExtra("plan", "yearly"));
        assertEquals("$3.99 / week", text(screen, R.id.weekly_Price));
        assertEquals("$29.99 / year", text(screen, R.id.yearly_Price));
        // Worked: 4 × 3.99 = 15.96 and 1 − 11.99/15.96 ≈ 0.249; 52 × 3.99 = 207.48 and 1 −
        // 29.99/207.48 ≈ 0.855, which the two labels show as whole percents.
        assertEquals("Save 25%", text(screen, R.id.Tv2));   // 4 weeks of 3.99 against 11.99
        assertEquals("Save 86%", text(screen, R.id.Tv3));   // 52 weeks of 3.99 against 29.99
        assertEquals("yearly", binding(screen).getActive());
        assertEquals(View.VISIBLE, binding(screen).isActive3.getVisibility());

        binding(screen).monthlyPlan.performClick();
        // Idling lets the binding apply the change, moving the marker from the yearly tile to the
        // monthly one.
        idle();
        assertEquals(View.VISIBLE, binding(screen).isActive2.getVisibility());
        assertEquals(View.GONE, binding(screen).isActive3.getVisibility());

        binding(screen).term.performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://policies.example/terms-of-use", link.getDataString());
        binding(screen).close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subscribeThatEndsUnpaidLeavesTheUserFree() {
        InAppActivity screen = open(new Intent(app, InAppActivity.class));
        // With nothing owned the purchase ends unpaid: a toast, no premium, an empty plan and the
        // screen left open.
        binding(screen).start.performClick();
        idle();
        assertEquals("The purchase was not paid", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getIsPremium());
        assertEquals("", prefs.getPlan());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void restoreFollowsTheOwnedSubscriptions() throws Exception {
        prefs.setIsPremium(true);
        prefs.setPlan("convertor_premium_weekly");
        InAppActivity screen = open(new Intent(app, InAppActivity.class));
        // Premium was set but no subscription is owned, so restore clears both the flag and the
        // plan.
        binding(screen).restore.performClick();
        idle();
        assertEquals("Restored Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getIsPremium());
        assertEquals("", prefs.getPlan());

        // An auto-renewing weekly entry makes the next restore set premium and store the product
        // key as the plan.
        owned("OWNED_SUBSCRIPTIONS").put("convertor_premium_weekly", purchase(true));
        binding(screen).restore.performClick();
        idle();
        assertTrue(prefs.getIsPremium());
        assertEquals("convertor_premium_weekly", prefs.getPlan());
    }

    @Test
    public void restoreAtStartDropsASubscriptionThatDoesNotRenew() throws Exception {
        // With the restore flag on, initBillingProcess restores at start; the only owned
        // subscription does not auto-renew, so premium is dropped.
        prefs.setRestore(true);
        prefs.setIsPremium(true);
        owned("OWNED_SUBSCRIPTIONS").put("convertor_premium_monthly", purchase(false));
        MyApp.get(app).initBillingProcess();
        idle();
        assertFalse(prefs.getIsPremium());
        assertEquals("", prefs.getPlan());
    }

    @Test
    public void privacyScreenShowsItsNameAndBackCloses() {
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class,
                new Intent(app, PrivacyPolicy.class).putExtra("name", "Privacy Policy")).setup().get();
        assertEquals("Privacy Policy", text(screen, R.id.header_title));
        screen.findViewById(R.id.backArrow).performClick();
        assertTrue(screen.isFinishing());
    }

    private InAppActivity open(Intent intent) {
        InAppActivity screen = Robolectric.buildActivity(InAppActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static ActivityInAppBinding binding(InAppActivity screen) {
        // findBinding searches from the close button up to the root that holds the screen's
        // binding, so any view inside the layout would serve.
        return DataBindingUtil.findBinding(screen.findViewById(R.id.close));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PurchaseInfo purchase(boolean autoRenewing) {
        // Only the auto-renew flag is set; every other purchase field keeps its default.
        PurchaseInfo info = new PurchaseInfo();
        info.purchaseData = new PurchaseData();
        info.purchaseData.autoRenewing = autoRenewing;
        return info;
    }

    /** The billing stand-in's owned maps: only tests fill them, to play a paid user. */
    @SuppressWarnings("unchecked")
    private static Map<String, PurchaseInfo> owned(String name) throws Exception {
        // The fields are static, so get(null) returns the very map BillingProcessor holds, and
        // puts or clears on it reach the next billing call.
        Field field = BillingProcessor.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, PurchaseInfo>) field.get(null);
    }
}
