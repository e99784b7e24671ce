package cleaner.core.base.config;

/**
 * Build flags: debug logging and the distribution channel.
 */
public class AppConfig {

    /**
     * False unless some other code sets it.
     */
    public static boolean debug = false;

    public static String channelId() {
        // Always the same fixed value.
        return "official";
    }
}
