package app.boost.core.util;

/** Whether the privacy dialog must be agreed to before start-up goes on. */
public class PrivacyGate {
    /**
     * Always returns true, so start-up waits for the privacy dialog every time.
     */
    public static boolean shouldAskPrivacy() {
        return true;
    }
}
