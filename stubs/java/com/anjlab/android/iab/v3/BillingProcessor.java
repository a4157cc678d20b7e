// Stand-in for the anjlab billing library's BillingProcessor: the store's billing service is not
// on these machines. The service is available and initialises, lists no products and owns
// nothing; every purchase ends unpaid with a billing error. Handlers are told on the main thread.
// What is owned is read from OWNED_PRODUCTS and OWNED_SUBSCRIPTIONS, which nothing here fills:
// only test code may.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final Map<String, PurchaseInfo> OWNED_PRODUCTS = new LinkedHashMap<>();
    private static final Map<String, PurchaseInfo> OWNED_SUBSCRIPTIONS = new LinkedHashMap<>();

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        mainHandler.post(handler::onBillingInitialized);
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void getSubscriptionsListingDetailsAsync(ArrayList<String> productIds, ISkuDetailsResponseListener listener) {
        mainHandler.post(() -> listener.onSkuDetailsResponse(new ArrayList<>()));
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        mainHandler.post(listener::onPurchasesSuccess);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(OWNED_PRODUCTS.keySet());
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>(OWNED_SUBSCRIPTIONS.keySet());
    }

    public PurchaseInfo getSubscriptionPurchaseInfo(String productId) {
        return OWNED_SUBSCRIPTIONS.get(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        return unpaid();
    }

    public boolean updateSubscription(Activity activity, String oldProductId, String productId) {
        return unpaid();
    }

    private boolean unpaid() {
        mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR,
                new IllegalStateException("The purchase was not paid")));
        return false;
    }
}
