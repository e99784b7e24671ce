package com.pritatix.mobile.cleanjunk;

/**
 * Where the junk scanner stands: scanning, scan done, or clean done.
 */
public enum CleanJunkState {
    /**
     * The state is null before the first scan. JunkScanner treats only SCANNING as busy.
     */
    SCANNING,
    SCAN_FINISHED,
    CLEAN_FINISHED
}
