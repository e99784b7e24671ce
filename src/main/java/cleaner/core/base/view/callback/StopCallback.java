package cleaner.core.base.view.callback;

/**
 * Called when a clean-done animation has ended.
 */
public interface StopCallback {
    /**
     * Takes no arguments; the implementer must already hold any result.
     */
    void onStop();
}
