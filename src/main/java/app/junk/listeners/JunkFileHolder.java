/*
 * Keeps a junk-file activity reference as an ActionDispatcher listener and adds no callback
 * methods of its own.
 */
package app.junk.listeners;

import app.cleaner.core.common.ActionDispatcher;

import com.pritatix.mobile.screen.junkfile.JunkFileActivity;

public class JunkFileHolder implements ActionDispatcher.Listener {
    public final JunkFileActivity activity;

    public JunkFileHolder(JunkFileActivity activity) {
        this.activity = activity;
    }
}
