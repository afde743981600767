package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request, made by its builder.
 */
public class AdRequest {

    public static class Builder {

        /**
         * This builder has no setters, unlike the SDK's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
