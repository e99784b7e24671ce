/*
 * Wraps one Config.FUNCTION value in a public, non-final field that the constructor assigns.
 */
package app.junk.holder;

import com.pritatix.mobile.utils.Config;

public class FunctionHolder extends BaseHolder {

    public Config.FUNCTION function;

    public FunctionHolder(Config.FUNCTION function) {
        this.function = function;
    }
}
