/*
 * Runs a 100-step progress sequence in the background and notifies the listener when it ends. On
 * the UI thread it applies battery-saving settings at set steps: Wi-Fi off at 15, Bluetooth off at
 * 30, master auto-sync off at 60 and automatic brightness at 70, each gated by a preference. Steps
 * 0 to 40 wait 50 ms each and steps 41 to 99 wait 30 ms each, so a run takes about 41*50 + 59*30 =
 * 3820 ms.
 */
package app.cache;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import cleaner.core.base.utils.SettingsStore;

public class RechargeTask extends AsyncTask<Void, Integer, Void> {

    public OnFinishListener listener;           // 返回界面监听器
    public Context context;

    /**
     * 初始化
     */
    public RechargeTask(Context context, OnFinishListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (int i = 0; i < 100; i++) {
            // Progress is published before each sleep, so values run from 0 to 99 and 100 is never
            // published.
            publishProgress(i);
            try {
                if(i <= 40)
                    Thread.sleep(50);
                else
                    Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if(listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // 进度 : wifi - 15、蓝牙 - 30、同步 - 60、亮度 - 70(为自动亮度添加)
        if (values[0] == 15) {// wifi 优化
            // Wi-Fi, sync and brightness act when their preference is false, while Bluetooth acts
            // when its preference is true.
            if (!SettingsStore.getBooleanPref("recharger wifi")) {
                WifiManager wifiManager = (WifiManager)context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                // Returning here skips only this step; later progress steps still run their own
                // checks.
                if(wifiManager == null) return;
                wifiManager.setWifiEnabled(false);
            }
        } else if (values[0] == 30) {// 蓝牙 优化
            if (SettingsStore.getBooleanPref("recharger bluetooth")) {
                BluetoothAdapter mBluetoothAdapter=
                        BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter == null) return;
                mBluetoothAdapter.disable(); // 关闭蓝牙
            }
        } else if (values[0] == 60) {// 同步 优化
            if (!SettingsStore.getBooleanPref("recharger syncchonized")) {
                ContentResolver.setMasterSyncAutomatically(false); // 关闭自动同步支持
            }
        } else if (values[0] == 70){ // 亮度 优化
            if (!SettingsStore.getBooleanPref("recharger brightness")) {
                // 6.0 权限适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0, writing system settings needs the WRITE_SETTINGS grant, so
                    // without it the brightness change is skipped with no message.
                    if (Settings.System.canWrite(context)) {
                        Settings.System.putInt(context.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    }
                } else { // 低版本
                    Settings.System.putInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
            }
        }
    }

    /**
     * 电池 优化 返回界面监听器
     */
    public interface OnFinishListener {
        void onFinished();
    }
}
