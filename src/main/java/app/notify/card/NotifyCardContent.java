package app.notify.card;

import android.view.View;

/**
 * Text and click action for one outer notify card; both text getters return styled text.
 */
public interface NotifyCardContent {
    /**
     * Get card title
     */
    String getTitle();

    /**
     * Get card click listener
     */
    View.OnClickListener getClickListener();

    /**
     * Get card detail text
     */
    CharSequence getDetailText();

    /**
     * Get card alert text
     */
    CharSequence getAlertText();
}
