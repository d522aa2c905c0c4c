/*
 * Keeps a list of listeners, and every method locks on that list itself. Matching is by identity
 * (==), so addStrong stores a given instance at most once. all() returns a copy, so callers can
 * iterate without holding the lock.
 */
package com.briveza.extra;

import java.util.ArrayList;

@Deprecated
public class UCListener<T> {
    private final ArrayList<T> listeners = new ArrayList<T>();

    public void addStrong(T listener) {
        synchronized (listeners) {
            boolean already = false;
            for (int n = 0; n < listeners.size(); n++) {
                if (listeners.get(n) == listener) {
                    already = true;
                }
            }
            if (!already) {
                listeners.add(listener);
            }
        }
    }

    public void remove(T listener) {
        synchronized (listeners) {
            for (int n = 0; n < listeners.size(); n++) {
                if (listeners.get(n) == listener) {
                    listeners.remove(n);
                    // Step back so index n is checked again, since it now holds the next element.
                    n--;
                }
            }
        }
    }

    public ArrayList<T> all() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
