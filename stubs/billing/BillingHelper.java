/* Stand-in for the in-app billing library (not served here): it answers unpaid. */
package billing;

import android.app.Activity;
import android.content.Intent;

public class BillingHelper {
    private final String sku;
    private BillingListener listener;
    private boolean connected;

    BillingHelper(String sku, BillingListener listener) {
        this.sku = sku;
        this.listener = listener;
    }

    /** Connects, and reports that the premium item is not purchased. */
    public void start() {
        connected = true;
        listener.onBillingConnected();
        listener.onPremiumNotPurchased();
    }

    public void stop() {
        if (connected) {
            connected = false;
            listener.onBillingDisconnected();
        }
    }

    /** Starts no purchase: there is no store here. */
    public boolean tryStart(Activity activity) {
        return false;
    }

    /** Claims no activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        stop();
        listener = null;
    }

    public static class Builder {
        private final Activity activity;
        private String sku;
        private BillingListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setListener(BillingListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingHelper build() {
            return new BillingHelper(sku, listener);
        }
    }
}
