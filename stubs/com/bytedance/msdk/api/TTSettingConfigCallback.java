// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: called once the mediation config has loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
