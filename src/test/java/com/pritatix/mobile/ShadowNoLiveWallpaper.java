package com.pritatix.mobile;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35
 * lacks (android.app.wallpaper.WallpaperDescription), so it stands in for that one, registered for
 * every run in robolectric.properties, as a device with no live wallpaper set.
 */
@Implements(WallpaperManager.class)
public class ShadowNoLiveWallpaper {
    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // Null is what getWallpaperInfo returns when the current wallpaper is not a live one.
        return null;
    }
}
