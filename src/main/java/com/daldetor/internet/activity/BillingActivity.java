/*
 * Connects the Play Billing client to this activity and exposes it to the popup UI through the
 * inner ShopBridge, which acts as a ContentProvider. When the PURCH_ENABLE resource flag is set,
 * onCreate builds the client and starts the connection. Once setup succeeds, owned purchases are
 * restored and the Block Ads price is fetched. Registering a listener on the bridge queries the
 * full product list, which is kept in productDetails and sent to the UI; selecting an item then
 * launches its purchase flow from those stored details. Completed purchases are acknowledged
 * (Block Ads) or consumed (all other products) and recorded through the bridge.
 */
package com.daldetor.internet.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.daldetor.internet.R;
import com.daldetor.internet.screens.popup.data.ContentListener;
import com.daldetor.internet.screens.popup.data.ContentProvider;
import com.daldetor.internet.screens.popup.data.NamedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * util class for Android-specific billing and ads functions
 */
public class BillingActivity extends BaseActivity implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Created in onCreate together with billingClient, and only when PURCH_ENABLE is true.
     */
    protected ShopBridge shopBridge;
    /**
     * Null until onCreate runs with purchases enabled, and reset to null in onDestroy;
     * queryPurchases and launchPurchaseFlow return early while it is null.
     */
    private BillingClient billingClient;
    /**
     * Filled by ShopBridge.onProductsLoaded from the full product query and searched by
     * launchPurchaseFlow, so a purchase can only start after that query has returned.
     */
    private List<ProductDetails> productDetails;

    /**
     * handle empty acknowledge response
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        // The acknowledgement result is ignored; handlePurchase records the purchase right after
        // sending the request, without waiting for this callback.
        @Override
        public void onAcknowledgePurchaseResponse( BillingResult billingResult) {
        }
    };
    // handle empty consume response
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        // The consume result is ignored as well, so the product is reported to the bridge before
        // consumption is confirmed.
        @Override
        public void onConsumeResponse( BillingResult billingResult,  String s) {
        }
    };

    /**
     * queries the Block Ads product only
     */
    private void queryAdsProduct() {
        // Only the Block Ads product is queried here, so that its localized price can be shown
        // through ShopBridge.getSelection.
        List< QueryProductDetailsParams.Product > productList = new ArrayList< >();
        productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(getString(R.string.purch_block_ads)).setProductType(BillingClient.ProductType.INAPP)
                                .build());
        QueryProductDetailsParams.Builder params_ = QueryProductDetailsParams.newBuilder();
        params_.setProductList(productList).build();

        // leverage queryProductDetailsAsync method
        billingClient.queryProductDetailsAsync(params_.build(), new ProductDetailsResponseListener() {
            // Runs asynchronously after setup. A null list clears the price, and a list without
            // the Block Ads id leaves the previous price unchanged.
            @Override
            public void onProductDetailsResponse( BillingResult billingResult,  List< ProductDetails > skuDetailsList) {
                // Process the result.
                if(skuDetailsList==null)
                {
                    shopBridge.price="";
                }
                else
                    for( ProductDetails details: skuDetailsList){
                        if(details.getProductId().equals(getString(R.string.purch_block_ads)))
                        {
                            // The product is queried as INAPP, so its price comes from the
                            // one-time offer as an already formatted, localized string.
                            shopBridge.price=details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            break;
                        }
                    }
            }
        });
    }

    /**
     * queries all available products
     */
    private void queryAllProducts() {
        // Ids come from string resources: Block Ads, four packs and six coin amounts. All eleven
        // go into one request.
        List< String > skuList = new ArrayList<>();
        skuList.add(getString(R.string.purch_block_ads));
        skuList.add(getString(R.string.purch_pack_jumb));
        skuList.add(getString(R.string.purch_pack_big));
        skuList.add(getString(R.string.purch_pack_med));
        skuList.add(getString(R.string.purch_pack_min));
        skuList.add(getString(R.string.purch_coin_13440));
        skuList.add(getString(R.string.purch_coin_6240));
        skuList.add(getString(R.string.purch_coin_2940));
        skuList.add(getString(R.string.purch_coin_1340));
        skuList.add(getString(R.string.purch_coin_760));
        skuList.add(getString(R.string.purch_coin_240));
        ArrayList<QueryProductDetailsParams.Product> prodList = new ArrayList<>();
        for (String name : skuList) {
            // Each id becomes one INAPP product entry in the query.
            prodList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(name).setProductType(BillingClient.ProductType.INAPP).build());
        }
        // query the actual products
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();

        // leverage queryProductDetailsAsync method
        billingClient.queryProductDetailsAsync(params, productDetailsListener);
    }

    /**
     * after purchase flow has completed, new purchase object is handled here
     * @param purchase purchase object
     */
    void handlePurchase(Purchase purchase) {
        // Pending or unspecified states are ignored, so nothing is granted until the state is
        // PURCHASED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // Only the first product id of the purchase is checked. Block Ads is acknowledged
                // so it stays owned as a permanent unlock. Every other product is consumed so it
                // can be bought again.
                if(purchase.getProducts().get(0).equals(getString(R.string.purch_block_ads)))
                {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
                else{
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.consumeAsync(consumeParams, consumeListener);
                }
                // A new purchase is recorded with fresh=true so the UI is told. This runs straight
                // after the acknowledge or consume request is sent, not in its callback.
                shopBridge.recordPurchase(purchase.getProducts().get(0),true);
            }
            else if(purchase.getProducts().get(0).equals(getString(R.string.purch_block_ads))) { //could be restored
                shopBridge.recordPurchase(purchase.getProducts().get(0),false);
            }
        }
    }

    /**
     * handles a list of purchases
     * @param purchases list of purchases
     */
    void handlePurchases(List<Purchase> purchases) {
        // handlePurchase repeats the state check, so the list may hold purchases in any state.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * restores purchases
     */
    void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        // Restores owned one-time products. The billing result code is not checked, and any
        // non-null list is processed.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        if (purchases != null) {
                            handlePurchases(purchases);
                        }
                    }
                }
        );
    }
    /**
     * runs the purchase flow for product id valid in this store
     * @param name product id
     */
    public void launchPurchaseFlow(String name) {
        if (billingClient == null) {
            return;
        }
        // Linear search over the details from the last full product query; an id missing from that
        // list launches nothing.
        for( ProductDetails det: productDetails){
            if(det.getProductId().equals(name))
            {
                List< BillingFlowParams.ProductDetailsParams > pi = new ArrayList<>();
                pi.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(det)
                                .build());
                // One product per flow. The outcome arrives in onPurchasesUpdated, because this
                // activity is the client's purchases listener.
                BillingFlowParams params_ = BillingFlowParams.newBuilder().setProductDetailsParamsList(pi).build();
                // Launch the billing flow

                billingClient.launchBillingFlow(this, params_);
                return;
            }
        }
    }

    /**
     * respond to an async call
     * @param billingResult connection status
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only after a successful connection: purchases are restored first, then the Block Ads
        // price is fetched. The full list is fetched later, when the UI registers on the bridge.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            queryPurchases(); //restore purchased items
            queryAdsProduct();
        }
    }

    /**
     * Nothing happens on disconnection; the connection is only started once, in onCreate.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * inits the  in-app purchases
     * @param savedInstanceState running state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the flag false, neither the bridge nor the client is created; ShopBridge.isLoaded
        // reports the same flag.
        if (this.getResources().getBoolean(R.bool.PURCH_ENABLE))
        {
            shopBridge = new ShopBridge();
            // The activity itself receives purchase updates, and the next line also registers it
            // as the connection state listener.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().   setListener(this).build();
            billingClient.startConnection(this); //connect to server
        }
    }

    /**
     * disconnect from billing
     */
    @Override
    protected void onDestroy() {
        if(billingClient!= null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient= null;
        }
        super.onDestroy();
    }

    /**
     * handles purchases made through the billing flow; errors other than user cancellation go to the UI
     * @param billingResult purchase status
     * @param purchases updated purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Successful flows are handled the same way as restored purchases. User cancellation stays
        // silent. Any other code, including OK with a null list, goes to the UI as a purchase
        // error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            shopBridge.notifyPurchaseError(billingResult.getResponseCode());
        }
    }

    /**
     * bridge between purchase controller and UI dispatcher
     */
    class ShopBridge implements ContentProvider {
        /**
         * Single UI listener; addListener replaces any earlier one.
         */
        private ContentListener callback;
        /**
         * Set only by recordPurchase for Block Ads and read through isAvailable.
         */
        public boolean adsRemoved;
        /**
         * Block Ads price from queryAdsProduct. It stays empty until fetched, or when that query
         * returns null.
         */
        private String price="";


        /**
         * Selecting an item launches its purchase flow; the id must match one from the last full
         * product query.
         */
        @Override
        public void setSelection(String item) {
            launchPurchaseFlow(item);
        }

        /**
         * Returns the Block Ads price rather than a selected item.
         */
        @Override
        public String getSelection() {
            return price;
        }

        /**
         * Registering triggers the full product query, so this listener receives either the item
         * list through onProductsLoaded or an error through notifyProductError.
         */
        @Override
        public void addListener( ContentListener listener) {
            callback =listener;
            queryAllProducts();
        }

        @Override
        public boolean isLoaded() {
            // Reports the enable flag, not whether products have been loaded.
            return BillingActivity.this.getResources().getBoolean(R.bool.PURCH_ENABLE);
        }

        @Override
        public boolean isAvailable() {
            return adsRemoved;
        }

        /**
         * called on purchase action; updates shared preferences on additional data and sends message to the UI dispatcher
         * @param product product id
         * @param fresh false if purchase has been restored
         */
        public void recordPurchase(String product, boolean fresh)
        {
            // For Block Ads, ads are switched off at once and the flag is saved in the default
            // shared preferences under adsRemovedKey, so it persists across restarts.
            if(product.equals(getString(R.string.purch_block_ads))) {
                adsRemoved =true;
                showAds = false;
                PreferenceManager.getDefaultSharedPreferences(BillingActivity.this).edit().putBoolean(adsRemovedKey, true).apply();
            }
            // Restored purchases only update state. Fresh ones also notify the UI, and only when a
            // listener is registered.
            if(fresh) {
                if(callback!= null)
                    callback.onMessage(product);
            }
        }

        /**
         * relay error message to UI
         * @param remains response code
         */
        public void notifyProductError(int remains) {
            // Product query failures go to onCoinsChanged with the billing response code, or with
            // -100 or -1 for a null list.
            callback.onCoinsChanged(remains);
        }

        /**
         * relay error message to UI
         * @param remains response code
         */
        public void notifyPurchaseError(int remains) {
            // Purchase failures go to onRevealsChanged with the billing response code.
            callback.onRevealsChanged(remains);
        }

        /**
         * lists products and dispatches them to UI
         * @param skuDetailsList products list
         */
        public void onProductsLoaded(List< ProductDetails > skuDetailsList) {
            // -1 tells the UI that no product list was returned.
            if(skuDetailsList==null)
            {
                callback.onCoinsChanged(-1);

                return;
            }

            // This stores a reference to the same list that is reversed below, so productDetails
            // also ends up reversed. The id lookup in launchPurchaseFlow does not depend on order.
            productDetails= skuDetailsList;    // keep for later purchase flow
            List< NamedItem > items = new ArrayList<>();
            // Reversed in place, so the UI shows items in the opposite of the returned order: [A,
            // B, C] becomes [C, B, A].
            Collections.reverse(skuDetailsList);
            for( ProductDetails details: skuDetailsList){
                // Each UI item carries the product id, its formatted one-time price and its store
                // title.
                items.add(new NamedItem(details.getProductId(), details.getOneTimePurchaseOfferDetails().getFormattedPrice(), details.getTitle()));
            }
            callback.onItemsLoaded(items);
        }
    }
    /**
     * handles product query result; relays parsed purchases to UI
     */
    ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
        // A null list is reported as -100 without checking the response code. Otherwise, OK loads
        // the items and any other code is passed on as a product error.
        @Override
        public void onProductDetailsResponse( BillingResult billingResult,  List< ProductDetails > skuDetailsList) {
            // Process the result.
            if(skuDetailsList==null)
            {
                shopBridge.notifyProductError(-100);
                return;
            }
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK) {

                shopBridge.onProductsLoaded(skuDetailsList);
            } else {

                shopBridge.notifyProductError(responseCode);
            }
        }
    };
}
