/*
 * For each InjectByName field declared on the activity's own class (not its superclasses), looks
 * up the id resource named like the field and stores findViewById of it. Call after
 * setContentView.
 */
package com.alsavo.ui.utils;

import android.app.Activity;

import java.lang.reflect.Field;

public class Injection {
	public static void init(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectByName.class)) {
				int id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
