/* Stand-in for the in-app billing library (not served here): it answers unpaid. */
package billing;

import android.content.Intent;

public interface BillingListener {
    void onPremiumPurchased();

    void onPremiumNotPurchased();

    void onBillingInitialized();

    void onPurchaseIntent(Intent intent);

    void onBillingError(int errorCode, Intent intent);

    void onPurchaseVerified(PurchaseInfo purchaseInfo);

    void onPurchaseData(PurchaseInfo purchaseInfo, String signedData, String signature);

    void onProductInfo(ProductInfo productInfo);

    void onBillingConnected();

    void onBillingDisconnected();
}
