/*
 * Holds the settings of a native ad request; the builder takes the position id, and build copies
 * it into a new instance that cannot be changed afterwards.
 */
package com.vivo.mobilead.nativead;

/** The settings of a native ad request. */
public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
