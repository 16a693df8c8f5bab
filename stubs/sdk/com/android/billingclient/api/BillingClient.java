// Stand-in for Google Play Billing Library (not served): answers unpaid. The connection
// succeeds, a product query answers each product asked for with its id and type and no price (a
// subscription with one base offer), purchase queries return none, and a launched purchase flow
// ends USER_CANCELED. Every listener is called on the main looper.
//
// Tests only: testPurchases (empty by default, keyed by ProductType.INAPP / ProductType.SUBS,
// mutable lists) holds the purchases queryPurchasesAsync returns, so a test can make the user
// paid. Nothing in the app sets it; a test that sets it clears it when done. testLaunchedProducts
// records the product of each purchase flow launched, so a test can see what a tap would buy;
// nothing in the app reads it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Tests only: purchases by product type. Empty by default; nothing in the app sets it. */
    public static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    /** Tests only: the products of the purchase flows launched, in order. Nothing in the app reads it. */
    public static final List<ProductDetails> testLaunchedProducts = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Builder builder) {
        this.purchasesUpdatedListener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        final List<ProductDetails> products = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                products.add(ProductDetails.unpriced(product.getProductId(), product.getProductType()));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, products);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        final List<Purchase> purchases = new ArrayList<>();
        if (ready) {
            synchronized (testPurchases) {
                List<Purchase> ofType = testPurchases.get(params.getProductType());
                if (ofType != null) {
                    purchases.addAll(ofType);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    /** Returns OK, then tells the purchases listener the user cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        synchronized (testLaunchedProducts) {
            for (BillingFlowParams.ProductDetailsParams product : params.getProductDetailsParamsList()) {
                testLaunchedProducts.add(product.getProductDetails());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    /** OK for a purchase this client answered with, which is then acknowledged; else ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken(), false);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        final BillingResult result = result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** OK for a purchase this client answered with, which is then gone; else ITEM_NOT_OWNED. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken(), true);
        final BillingResult result = result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    private Purchase findPurchase(String purchaseToken, boolean remove) {
        synchronized (testPurchases) {
            for (List<Purchase> purchases : testPurchases.values()) {
                for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
                    Purchase purchase = it.next();
                    if (purchase.getPurchaseToken().equals(purchaseToken)) {
                        if (remove) {
                            it.remove();
                        }
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
