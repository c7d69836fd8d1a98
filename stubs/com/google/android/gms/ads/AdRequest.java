// Stand-in for the ads SDK (com.google.android.gms.ads): a request carries nothing, as no ad
// service is reached.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
