/*
 * Carries one boolean flag in a public field that the constructor sets.
 */
package app.junk.holder;

public class WifiEnabledHolder extends BaseHolder {

    public boolean enabled;

    public WifiEnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
