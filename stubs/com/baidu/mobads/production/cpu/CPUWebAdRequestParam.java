// Stand-in for the Baidu mobads SDK: the content feed's request parameters.
package com.baidu.mobads.production.cpu;

public class CPUWebAdRequestParam {

    public static class Builder {
        /**
         * Setters ignore their argument, unlike the SDK builder, which keeps them.
         */
        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setCustomUserId(String id) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
