/*
 * Binds one Handler to the main looper when constructed, so post can be called from any thread and
 * each runnable runs later on the main thread, in posting order.
 */
package es.jalbelor.aft.executor.implementation;

import android.os.Handler;
import android.os.Looper;

import es.jalbelor.aft.executor.interfaces.UIThread;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Posts runnables to the main looper.
 */
@Singleton
public class MainThread implements UIThread {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public MainThread() {
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
