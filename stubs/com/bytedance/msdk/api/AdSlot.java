// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: the ad request description.
package com.bytedance.msdk.api;

public class AdSlot {

    public static class Builder {
        /**
         * Ignores the size, unlike the SDK builder, which keeps it.
         */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
