package com.selralix.neon.util;

/**
 * Extra collection settings. A location restrictive camera takes no photo while the phone's
 * location is unknown.
 */
public class CustomParameters {
    private final boolean locationRestrictive;

    private CustomParameters(CustomParametersBuilder builder) {
        this.locationRestrictive = builder.locationRestrictive;
    }

    public boolean isLocationRestrictive() {
        return locationRestrictive;
    }

    /** Builds CustomParameters. */
    public static class CustomParametersBuilder {
        private boolean locationRestrictive;

        public CustomParametersBuilder setLocationRestrictive(boolean locationRestrictive) {
            this.locationRestrictive = locationRestrictive;
            return this;
        }

        public CustomParameters build() {
            return new CustomParameters(this);
        }
    }
}
