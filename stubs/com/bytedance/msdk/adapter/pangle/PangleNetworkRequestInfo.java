// Stand-in for the GroMore (bytedance msdk) Pangle adapter: the fallback network's app and slot ids.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    /**
     * Ignores both ids, unlike the adapter class, which keeps them.
     */
    public PangleNetworkRequestInfo(String appId, String slotId) {
    }
}
