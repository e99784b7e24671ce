/*
 * Keeps the caller's list of Android Wi-Fi ScanResult objects by reference, uncopied, in a public
 * field.
 */
package app.junk.holder;

import android.net.wifi.ScanResult;

import java.util.List;

public class ScanResultListHolder extends BaseHolder {

    public List<ScanResult> scanResults;

    public ScanResultListHolder(List<ScanResult> scanResults){
        this.scanResults = scanResults;
    }
}
