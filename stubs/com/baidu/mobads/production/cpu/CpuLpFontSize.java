// Stand-in for the Baidu mobads SDK: font size of the content feed's landing pages.
package com.baidu.mobads.production.cpu;

public enum CpuLpFontSize {
    REGULAR
}
