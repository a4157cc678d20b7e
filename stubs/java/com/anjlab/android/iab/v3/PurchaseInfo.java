// Stand-in for the anjlab billing library's PurchaseInfo: an owned purchase. The stand-in owns
// nothing; only test code puts one into BillingProcessor's owned subscriptions.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public PurchaseData purchaseData;
}
