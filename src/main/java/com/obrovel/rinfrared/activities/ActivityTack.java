/*
 * Keeps one shared list of open activities so that any of them can be found by class name, or all
 * of them finished at once. getInstanse creates the single instance on its first call, and every
 * caller then works on that same list.
 */
package com.obrovel.rinfrared.activities;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: each adds itself on create and removes itself on finish.
 */
public class ActivityTack {
	private static ActivityTack instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ActivityTack getInstanse() {
		if (instance == null) {
			instance = new ActivityTack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * The open activity whose class has this name, full ("a.b.DialogShowCustom") or simple
	 * ("DialogShowCustom"), or null.
	 */
	public Activity getActivityByClassName(String name) {
		// Scans in the order the activities were added and returns the first match, whether the
		// full name or the simple name matched.
		for (Activity activity : activityList) {
			Class<?> cls = activity.getClass();
			if (cls.getName().equals(name) || cls.getSimpleName().equals(name)) {
				return activity;
			}
		}
		return null;
	}

	/** Finishes every open activity. */
	public void exit(Context context) {
		// Iterates over a copy so that removeActivity calls made while activities finish cannot
		// change the list under the loop; clear then empties the list whatever those calls did.
		List<Activity> all = new ArrayList<Activity>(activityList);
		for (Activity activity : all) {
			activity.finish();
		}
		activityList.clear();
	}
}
