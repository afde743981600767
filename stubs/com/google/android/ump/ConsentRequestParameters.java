package com.google.android.ump;

/**
 * Stand-in for the consent SDK's request parameters, made by their builder.
 */
public class ConsentRequestParameters {

    public static class Builder {

        /**
         * No setters here, unlike the SDK's builder.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
