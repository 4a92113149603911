/* Stand-in for Google Mobile Ads' AdRequest: no ad server exists here, so a request carries nothing and is never sent. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder() {
        }

        public Builder setRequestAgent(String agent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
