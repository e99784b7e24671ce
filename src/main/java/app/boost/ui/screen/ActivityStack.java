/*
 * Keeps a last-in, first-out record of activities, using the instance lock for push, pop and peek,
 * and logs each change under the activity's local class name.
 */
package app.boost.ui.screen;

import app.common.core.log.LogUtils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public Stack<Activity> activities = new Stack<>();

    public synchronized void push(Activity activity) {
        // Null is dropped silently, so the stack never holds null through this method.
        if (activity == null)
            return;
        activities.push(activity);
        LogUtils.d("ActivityStack", "push: " + activity.getLocalClassName());
    }

    public synchronized Activity pop() {
        // An empty stack returns null rather than letting Stack throw EmptyStackException.
        if (activities.size() == 0)
            return null;
        Activity activity = activities.pop();
        LogUtils.d("ActivityStack", "pop: " + activity.getLocalClassName());
        return activity;
    }

    public synchronized Activity getTop() {
        if (activities.size() == 0)
            return null;
        Activity activity = activities.peek();
        LogUtils.d("ActivityStack", "getTop: " + activity.getLocalClassName());
        return activity;
    }
}
