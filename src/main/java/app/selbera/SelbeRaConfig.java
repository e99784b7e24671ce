package app.selbera;

/**
 * Timing limits in milliseconds; maxShowCount and junkCooldownMs are not read by
 * SelbeRaPopupManager.
 */
public class SelbeRaConfig {
    public long firstShowDelayMs;
    public long failRetryIntervalMs;
    public long boostCooldownMs;
    public long clickCooldownMs;
    public long closeCooldownMs;
    public int maxShowCount;
    public int junkCooldownMs;
    public int closeRate;
    public long lowBatteryInterval;
}
