/*
 * Keeps one shared list of activities ordered by when each was last refreshed. register adds an
 * activity once, refresh moves it to the end, and unregister drops it.
 */
package lifecycle;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that registered themselves, the one resumed last at the end.
 */
public class LifecycleHelper {

    private static final LifecycleHelper INSTANCE = new LifecycleHelper();

    private final List<Activity> activities = new ArrayList<>();

    public static LifecycleHelper get(Context context) {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // The contains check keeps each activity in the list at most once, so registering again
        // leaves its place unchanged.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void refresh(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
