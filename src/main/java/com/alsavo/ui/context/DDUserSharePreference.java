/*
 * Reads and writes login state in the private "user" preferences file: the user JSON, the token
 * and the login platform name. Each getSp call wraps the same file anew. Writes use apply, which
 * updates memory at once and disk later, so a following get already sees the value. Getters give
 * null when nothing is saved.
 */
package com.alsavo.ui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.commons.bean.DDUserBean;
import com.google.gson.Gson;

public class DDUserSharePreference {
	private final SharedPreferences sp = DDUIApplication.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);

	public static DDUserSharePreference getSp() {
		return new DDUserSharePreference();
	}

	public void save(String user) {
		sp.edit().putString("user", user).apply();
	}

	public DDUserBean getUser() {
		// With no saved user, Gson receives null and returns null.
		return new Gson().fromJson(sp.getString("user", null), DDUserBean.class);
	}

	public void saveToken(String token) {
		sp.edit().putString("token", token).apply();
	}

	public String getToken() {
		return sp.getString("token", null);
	}

	public void saveLoginPlat(String plat) {
		sp.edit().putString("loginPlat", plat).apply();
	}

	public String getLoginPlat() {
		return sp.getString("loginPlat", null);
	}
}
