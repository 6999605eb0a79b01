/*
 * Gives a per-install device token. A random UUID is made on the first call and kept in the
 * private "device" preferences, so later calls return it.
 */
package com.alsavo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.ui.context.DDUIApplication;

import java.util.UUID;

public class DDSystemUtils {
	public static String getDeviceToken() {
		SharedPreferences sp = DDUIApplication.getApp().getSharedPreferences("device", Context.MODE_PRIVATE);
		String token = sp.getString("deviceToken", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			sp.edit().putString("deviceToken", token).apply();
		}
		return token;
	}
}
