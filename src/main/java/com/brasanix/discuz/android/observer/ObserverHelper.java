/*
 * Creates one shared holder on the first getInstance call; the synchronized getter stops two
 * threads from each making one, so every caller gets the same ActivityObservable.
 */
package com.brasanix.discuz.android.observer;

/**
 * The app's one set of observables.
 */
public class ObserverHelper {

	private static ObserverHelper instance;

	private final ActivityObservable activityObservable = new ActivityObservable();

	public static synchronized ObserverHelper getInstance() {
		if (instance == null) {
			instance = new ObserverHelper();
		}
		return instance;
	}

	public ActivityObservable getActivityObservable() {
		return activityObservable;
	}
}
