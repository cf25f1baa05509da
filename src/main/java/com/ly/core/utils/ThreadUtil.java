/*
 * Gives access to one Handler bound to the main looper and uses it to queue work on the UI thread.
 */
package com.ly.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static Handler mHandler;

    /**
     * A Handler on the main looper.
     */
    public static synchronized Handler getHandler() {
        // Creation is synchronized on the class, so concurrent first calls still share a single
        // Handler.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // post always queues the runnable, even when the caller is already on the main thread, so
        // it never runs inline.
        getHandler().post(runnable);
    }
}
