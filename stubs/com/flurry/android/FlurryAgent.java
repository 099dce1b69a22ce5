/* Stand-in for Flurry analytics (not served here): it keeps the settings and sends nothing. */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    private static String apiKey;
    private static boolean logEnabled;

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.apiKey = apiKey;
            FlurryAgent.logEnabled = logEnabled;
        }
    }
}
