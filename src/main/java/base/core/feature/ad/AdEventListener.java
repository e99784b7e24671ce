package base.core.feature.ad;

/** The one callback the project's ad wrappers report to; a failed load also reaches onAdError. */
public interface AdEventListener {
    default void onAdLoaded() {}

    default void onAdReady() {}

    /**
     * An override that doesn't call this default loses the onAdError call.
     */
    default void onAdFailed() { onAdError(); }

    default void onAdError() {}

    default void onPlayFailed() {}

    default void onAdExposed() {}

    default void onAdShow() {}

    default void onAdClick() {}

    default void onAdClose() {}

    default void onAdReward() {}

    default void onAdFinished() {}

    default void onAdDismiss() {}

    default void onAdSkip() {}

    default void onAdSkipped() {}
}
