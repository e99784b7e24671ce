/*
 * Reads one battery value in the background and reports it through the callback on the UI thread.
 * The type string picks the reading: "level" gives a percentage, "temperature" gives whole degrees
 * Celsius, and any other type gives 0. Both readings come from the sticky ACTION_BATTERY_CHANGED
 * broadcast. Each falls back to a fixed default, 50 for level and 20 for temperature, when the
 * extras are missing or the read throws.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

public class BatteryInfoTask extends AsyncTask<Void, Void, Integer> {

    public Context context;
    public Callback callback;
    public String type;

    /**
     * 初始化
     */
    public BatteryInfoTask(Context context, String type,
                           Callback callback) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        int result = 0;
        if (type.equals("level")) {
            result = getLevel(context);
        } else if (type.equals("temperature")) {
            result = getTemperature(context);
        }
        return result;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * 获取电池电量
     */
    private int getLevel(Context context) {
        try {
            // Registering a null receiver returns the current sticky battery intent without
            // subscribing to later updates.
            Intent batteryIntent = context.getApplicationContext().
                    registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int rawlevel = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            int level = -1;
            if (rawlevel != -1 && scale != -1) {
                // Example: level 45 on scale 200 gives 0.225 * 100 = 22.5, which the cast
                // truncates to 22.
                level = (int) (((float) rawlevel / scale) * 100);
            } else {
                level = (int) (50.00d);
            }

            return level;
        } catch (Exception e) {
            return (int) (50.00d);
        }
    }

    /**
     * 获取电池温度
     */
    private int getTemperature(Context context) {
        try {
            Intent batteryIntent = context.getApplicationContext().
                    registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            // ----电池温度----
            int rawTemperature = batteryIntent.getIntExtra("temperature", -1);
            int temperature = -1;

            if (rawTemperature != -1) {
                // The raw value is in tenths of a degree: 315 gives 31.5, times 100 is 3150, ceil
                // keeps 3150, divided by 100 is 31.5, and the cast truncates it to 31.
                temperature = (int) (Math.ceil(rawTemperature / 10.0f * 100.0f) / 100.0);
            } else {
                temperature = 20;
            }
            return temperature;
        } catch (Exception e) {
            return 20;
        }
    }

    public interface Callback {
        void onResult(int result);
    }
}
