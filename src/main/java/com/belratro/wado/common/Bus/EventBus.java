package com.belratro.wado.common.Bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's Otto buses. An event posted off the main thread is handed to the main thread, so
 * subscribers may always touch views.
 */
public final class EventBus extends Bus {

    private static final EventBus INSTANCE = new EventBus();

    private static final EventBus ACCOUNT_BUS = new EventBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * A second bus for account results, which the login presenters also listen on.
     */
    public static EventBus getAccountBus() {
        return ACCOUNT_BUS;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.super.post(event);
                }
            });
        }
    }
}
