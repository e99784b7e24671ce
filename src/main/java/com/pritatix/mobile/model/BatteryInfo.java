package com.pritatix.mobile.model;

/**
 * The values of the last battery broadcast.
 */
public class BatteryInfo {
    /**
     * A fraction of scale: 45 of 100 is 45%.
     */
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public String technology;
    public int status;
}
