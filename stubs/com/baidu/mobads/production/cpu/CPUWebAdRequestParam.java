// Stand-in for the Baidu mobads SDK: the content feed's request parameters.
package com.baidu.mobads.production.cpu;

public class CPUWebAdRequestParam {
    public CpuLpFontSize lpFontSize;
    public boolean lpDarkMode;
    public String customUserId;

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setLpFontSize(CpuLpFontSize size) {
            param.lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            param.lpDarkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String id) {
            param.customUserId = id;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
