package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drives the app as a user would: starts screens from the manifest, reads what every window shows,
 * clicks by visible text and follows the screens that open, as the system does: the screen below
 * pauses and stops, a finished screen is destroyed and its result goes back to its caller.
 */
public class Screen {

    /** Every activity that a Screen started in this run. */
    private static final List<Activity> STARTED = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The screen in front when each screen opened, which gets its result. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** Screens that another covers. */
    private final Set<Activity> stopped = new HashSet<>();

    /** A new start of the app: the screens of earlier starts leave the event bus. */
    public Screen() {
        forgetEarlierScreens();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would: the screen below pauses, then stops. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity below = current();
            if (below != null && !stopped.contains(below)) controller(below).pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            STARTED.add(controller.get());
            callers.put(controller.get(), below);
            if (below != null && stopped.add(below)) controller(below).stop();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
    }

    /** The activity in front: the last one started and not finished. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) return controller;
        }
        throw new AssertionError("not a screen of this start: " + activity);
    }

    /**
     * Opens the activities that the running ones asked for and closes the finished ones; returns
     * the last one opened.
     */
    public Activity follow() {
        Activity opened = null;
        for (boolean more = true; more; ) {
            more = false;
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next == null || next.getComponent() == null) continue;
                try {
                    Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    System.out.println("(opens " + next.getComponent().getShortClassName() + ", which is not in the build)");
                    continue;
                }
                opened = start(next);
                more = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    close(controller);
                    more = true;
                }
            }
        }
        return opened;
    }

    /**
     * A finished screen pauses; the screen now in front restarts, gets the result if it asked for
     * one, and resumes; then the finished one stops and is destroyed.
     */
    private void close(ActivityController<? extends Activity> controller) {
        Activity closing = controller.get();
        boolean covered = stopped.remove(closing);
        if (!covered) controller.pause();
        controllers.remove(controller);
        Activity caller = callers.remove(closing);
        Activity front = current();
        boolean restarted = front != null && stopped.remove(front);
        if (restarted) controller(front).restart();
        if (caller != null && !caller.isFinishing() && requestCode(closing.getIntent()) >= 0) {
            shadowOf(caller).receiveResult(closing.getIntent(), shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
        }
        if (restarted) controller(front).resume();
        if (!covered) controller.stop();
        controller.destroy();
        idle();
    }

    /** The request code that a screen was started with; -1 when it was started for no result. */
    private static int requestCode(Intent intent) {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Object instrumentation = Shadow.extract(thread.getClass().getMethod("getInstrumentation").invoke(thread));
            Method lookup = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            lookup.setAccessible(true);
            Object target = lookup.invoke(instrumentation, intent);
            Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (InvocationTargetException e) {
            // No screen asked for it: the launcher's own start.
            return -1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root views of every open window, dialogs included, front last. */
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) field.get(instance));
            // A closed screen's window is left behind under Robolectric: it shows nothing.
            for (Activity activity : STARTED) {
                if (activity.isFinishing()) roots.remove(activity.getWindow().peekDecorView());
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every visible text of every window, one a line. */
    public static String text() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The front-most visible view showing this text, or described by it. */
    public static View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean clickRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The row that the list shows, else one made for a row out of sight.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                if (row == null) row = list.getAdapter().getView(i, null, list);
                if (find(row, text) != null) {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRow(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing this text: a list row through its list, else the view or its clickable parent. */
    public static void click(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (clickRow(roots.get(i), text)) {
                idle();
                return;
            }
        }
        View view = find(text);
        if (view == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + text());
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        idle();
    }

    /**
     * Screens of earlier tests in the run are never destroyed and stay on the shared EventBus:
     * they are taken off it, so that only the screens of this test answer its events. Called for
     * every new Screen and every test's use of the stand-in.
     */
    @SuppressWarnings("unchecked")
    public static void forgetEarlierScreens() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                Activity screen = subscriber instanceof Fragment ? ((Fragment) subscriber).getActivity()
                        : subscriber instanceof Activity ? (Activity) subscriber : null;
                boolean isScreen = subscriber instanceof Fragment || subscriber instanceof Activity;
                // A screen of this test runs in this test's application.
                if (isScreen && (screen == null || screen.getApplication() != context())) EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
