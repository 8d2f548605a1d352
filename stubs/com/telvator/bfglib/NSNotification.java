// Stand-in for bfgLib's NSNotification: the object that a notification carries.
package com.telvator.bfglib;

public class NSNotification {
	private final Object _object;

	public NSNotification(Object object) {
		_object = object;
	}

	public Object getObject() {
		return _object;
	}
}
