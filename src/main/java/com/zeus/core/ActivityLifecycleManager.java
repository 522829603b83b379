/*
 * Delivers the game Activity's resume, pause and destroy to one shared list of listeners, in the
 * order they were added. The list is copy-on-write, so a listener added during a callback is not
 * reached by the loop already running.
 */
package com.zeus.core;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the game Activity's lifecycle, forwarded by ZeusPlatform.Lifecycle, on to the SDK modules
 * that listen for it.
 */
public final class ActivityLifecycleManager {

    private static final ActivityLifecycleManager instance = new ActivityLifecycleManager();

    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    public void addActivityLifecycleListener(ActivityLifecycleListener listener) {
        // Null and an already-present listener (by equals) are ignored, so calling ZeusSDK.init
        // again does not register its play-time listener twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onResume(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    /**
     * 生命周期监听，只需实现关心的回调
     */
    public interface ActivityLifecycleListener {

        default void onResume(Activity activity) {
        }

        default void onPause(Activity activity) {
        }

        default void onDestroy(Activity activity) {
        }
    }
}
