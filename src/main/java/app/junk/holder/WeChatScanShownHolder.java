package app.junk.holder;

/**
 * Posted when the WeChat scan screen has been shown.
 */
public class WeChatScanShownHolder extends BaseHolder {
}
