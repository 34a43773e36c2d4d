package com.dorlevo.selralix.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executors used by the network layer.
 */
public final class ThreadPoolExecutor {

    private ThreadPoolExecutor() {
    }

    /**
     * Runs each task on the main (UI) thread; Retrofit uses it to deliver callbacks there.
     */
    public static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    }
}
