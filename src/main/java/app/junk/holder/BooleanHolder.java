package app.junk.holder;

/**
 * Public mutable field; any holder of the reference can flip it.
 */
public class BooleanHolder extends BaseHolder {

    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
