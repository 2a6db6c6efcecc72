// Stand-in for EventBus 2 (de.greenrobot.event.EventBus): own small bus, reflection over onEvent/onEventMainThread.
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static EventBus defaultInstance;

    private final List<Object> subscribers = new ArrayList<Object>();
    private Handler mainHandler;

    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * onEvent(X) runs on the posting thread; onEventMainThread(X) runs on the main looper (at once
     * when posted from the main thread). X must be the event's class or one of its supertypes.
     */
    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : targets) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length != 1 || !types[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent")) {
                    invoke(subscriber, method, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    if (onMain) {
                        invoke(subscriber, method, event);
                    } else {
                        final Object e = event;
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                invoke(subscriber, method, e);
                            }
                        });
                    }
                }
            }
        }
    }

    private synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // A subscriber unregistered before a queued main-thread delivery gets nothing.
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            // The subscriber's class may be non-public even though the method is public.
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("Event", "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
