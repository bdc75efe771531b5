/*
 * Process-wide registry of LogoutListener objects. The list is guarded by the instance's monitor,
 * and notifyLogout copies it under that lock and then calls each listener with the lock released.
 */
package com.selronia.login;

import java.util.ArrayList;
import java.util.List;

public class LogoutListenerRegistry {

    public static LogoutListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (LogoutListenerRegistry.class) {
                if (instance == null) {
                    instance = new LogoutListenerRegistry();
                }
            }
        }
        return instance;
    }

    private static volatile LogoutListenerRegistry instance = new LogoutListenerRegistry();

    private final List<LogoutListener> listeners = new ArrayList<>();

    private LogoutListenerRegistry() {
    }

    public final synchronized void addListener(LogoutListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // Duplicates are judged by equals, so a listener added twice is still called once per
        // notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(LogoutListener listener) {
        listeners.remove(listener);
    }

    public final void notifyLogout() {
        LogoutListener[] array;
        synchronized (this) {
            array = listeners.toArray(new LogoutListener[listeners.size()]);
        }
        // Walks the copy from the last-registered listener to the first. A listener that adds or
        // removes listeners inside onLogout changes the live list, not this copy.
        for (int i = array.length - 1; i >= 0; i--) {
            LogoutListener listener = array[i];
            listener.onLogout();
        }
    }


    public final void snapshotListeners() {
        synchronized (this) {
            listeners.toArray(new LogoutListener[listeners.size()]);
        }
    }
}
