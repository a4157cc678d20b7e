// Stand-in for the anjlab billing library's PurchaseData: the details of an owned purchase.
package com.anjlab.android.iab.v3;

public class PurchaseData {
    public boolean autoRenewing;
}
