/*
 * Links swipe gestures in the notification clean screen's list to three pieces of state: the
 * activity's list, its adapter, and the notification listener service's own list. Each swipe
 * removes the same index from both lists. It then refreshes the status bar entry from what the
 * service still holds, and shows the empty view once the screen's list is empty.
 */
package app.ui.flow.page.notification;

import app.common.permission.notification.NotificationAccess;
import app.common.core.notify.NotificationHelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.pritatix.mobile.service.NotificationListener;

/** Removes a swiped notification from the list and refreshes the status bar notification. */
public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final NotificationCleanActivity activity;

    /**
     * dragDirs and swipeDirs are passed straight through as the drag and swipe direction flags.
     */
    public NotificationSwipeCallback(NotificationCleanActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override // SimpleCallback
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returns true without reordering any list data.
        return true;
    }

    @Override // SimpleCallback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // This one adapter position indexes both the activity list and the service list, so the
        // two must stay in the same order.
        int position = viewHolder.getAdapterPosition();
        activity.notificationList.remove(position);
        activity.adapter.notifyItemRemoved(position);
        NotificationListener instance = NotificationListener.instance;
        if (instance != null) {
            // The size check skips the service removal when its list is shorter than the screen's,
            // which avoids an out-of-range index.
            if (instance.notifications.size() > position) {
                instance.notifications.remove(position);
            }
            // With no entries left or notification access disabled, the single-argument update
            // with 10002 is used. Otherwise the first remaining entry and the count are passed:
            // with 3 left, entry 0 and 3.
            if (instance.notifications.size() == 0 || !NotificationAccess.isEnabled()) {
                NotificationHelper.getInstance().updateNotification(10002);
            } else {
                NotificationHelper.getInstance().updateNotification(instance.notifications.get(0).barNotification, instance.notifications.size());
            }
        }
        // Runs whether or not the service exists, so the empty view depends only on the screen's
        // own list.
        if (activity.notificationList.size() == 0) {
            activity.llEmpty.setVisibility(View.VISIBLE);
        }
    }
}
