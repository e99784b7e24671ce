// Stand-in for the zbcc ads helper library: whether this app's live wallpaper is the current one,
// and the system live-wallpaper chooser.
package com.zbcc.ads.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public class WallPaperUtils {
    public static boolean isServiceAlive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    public static void gotoSetWallPaper(Context context) {
        context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
