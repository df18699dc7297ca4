// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;

/** The application with an app-wide stack of open activities. */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    private final LinkedList<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** The most recently added activity still open, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /** Finishes the current activity. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open activity of that class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
