package base.core.feature.ad;

/**
 * The one ad callback the project's ad wrappers report to; each screen overrides the events it
 * needs. onAdError, onAdDismiss and onAdSkipped are other names of onAdFailed, onAdFinished and
 * onAdSkip.
 */
public interface AdEventListener {
    default void onAdLoaded() {}

    default void onAdReady() {}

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
