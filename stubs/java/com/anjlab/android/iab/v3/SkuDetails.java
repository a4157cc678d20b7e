// Stand-in for the anjlab billing library's SkuDetails: a product's price. The stand-in lists no
// products, so none is made.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public String productId;
    public String priceText;
    public Double priceValue;
}
