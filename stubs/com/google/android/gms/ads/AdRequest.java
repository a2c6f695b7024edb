// Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. It holds nothing:
// no ad is ever requested from a server.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * The id is dropped here, while the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
