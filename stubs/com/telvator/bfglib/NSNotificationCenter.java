// Stand-in for bfgLib's NSNotificationCenter: calls, on the posting thread, the public method that
// each observer gave for a notification's name, with an NSNotification.
package com.telvator.bfglib;

import java.util.ArrayList;
import java.util.List;

public class NSNotificationCenter {
	private static final NSNotificationCenter _default = new NSNotificationCenter();

	// Each entry: observer, method name, notification name.
	private final List<Object[]> _entries = new ArrayList<>();

	public static NSNotificationCenter defaultCenter() {
		return _default;
	}

	public synchronized void addObserver(Object observer, String methodName, String notificationName, Object object) {
		_entries.add(new Object[] { observer, methodName, notificationName });
	}

	public synchronized void removeObserver(Object observer) {
		_entries.removeIf(entry -> entry[0] == observer);
	}

	public void postNotification(String name, Object object) {
		NSNotification notification = new NSNotification(object);
		List<Object[]> entries;
		synchronized (this) {
			entries = new ArrayList<>(_entries);
		}
		for (Object[] entry : entries) {
			if (name.equals(entry[2])) {
				try {
					entry[0].getClass().getMethod((String) entry[1], NSNotification.class).invoke(entry[0], notification);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
