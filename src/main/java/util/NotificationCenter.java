/*
 * A process-wide publish-subscribe hub: observers register per notification name, and posting a
 * name with an argument calls each observer of that name once, in registration order.
 * postNotificationName hands delivery to ThreadsKt.runOnUiThread. Delivery snapshots the list
 * under the lock, so callbacks run unlocked and may register or remove observers without
 * disturbing the loop in progress.
 */
package util;

import com.jaltatia.spaces.util.ThreadsKt;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenter {

	/**
	 * Guarded by synchronizing on this map; a name whose observer list becomes empty is removed
	 * from it.
	 */
	private HashMap<String, ArrayList<Callback1P>> notificationSubscriptions = new HashMap<>();

	private final static NotificationCenter instance = new NotificationCenter();

	public static NotificationCenter defaultCenter() {
		return instance;
	}

	public void addObserver(Callback1P observer, String n_name) {
		synchronized (notificationSubscriptions) {
			ArrayList<Callback1P> observers = notificationSubscriptions.get(n_name);
			if (observers == null) {
				observers = new ArrayList<>();
				notificationSubscriptions.put(n_name, observers);
			}
			// A duplicate registration for the same name is ignored.
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	public void removeObserver(Callback1P observer) {
		if (observer == null) return;
		synchronized (notificationSubscriptions) {
			// Emptied names are collected and removed after the loop, since removing from the map
			// during keySet iteration would throw ConcurrentModificationException.
			ArrayList<String> emptyObservers = null;
			for (String n_name : notificationSubscriptions.keySet()) {
				ArrayList<Callback1P> observers = notificationSubscriptions.get(n_name);
				if (observers != null) {
					observers.remove(observer);
					if (observers.size() == 0) {
						if (emptyObservers == null) {
							emptyObservers = new ArrayList<>();
						}
						emptyObservers.add(n_name);
					}
				}
			}
			if (emptyObservers != null) {
				for (String n_name : emptyObservers) {
					notificationSubscriptions.remove(n_name);
				}
			}
		}
	}

	public void removeObserver(Callback1P observer, String n_name) {
		synchronized (notificationSubscriptions) {
			ArrayList<Callback1P> observers = notificationSubscriptions.get(n_name);
			if (observers != null) {
				observers.remove(observer);
				if (observers.size() == 0) {
					notificationSubscriptions.remove(n_name);
				}
			}
		}
	}

	public void postNotificationName(final String name,
									 final Object arguments) {
		ThreadsKt.runOnUiThread(() -> postNotificationNameCurrentThread(name, arguments));
	}

	private void postNotificationNameCurrentThread(String n_name, Object arg) {
		// copy the observer list so callbacks run outside the lock
		ArrayList<Callback1P> observers = null;
		synchronized (notificationSubscriptions) {
			observers = notificationSubscriptions.get(n_name);
			if (observers != null && observers.size() > 0) {
				observers = new ArrayList<>(observers);
			} else {
				observers = null;
			}
		}
		if (observers != null) {
			for (Callback1P observer : observers) {
				observer.onCallback(arg);
			}
		}
	}
}
