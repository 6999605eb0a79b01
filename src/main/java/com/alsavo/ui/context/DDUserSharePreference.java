package com.alsavo.ui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.commons.bean.DDUserBean;
import com.google.gson.Gson;

public class DDUserSharePreference {
	private final SharedPreferences sp;

	private DDUserSharePreference(SharedPreferences sp) {
		this.sp = sp;
	}

	public static DDUserSharePreference getSp() {
		return new DDUserSharePreference(DDUIApplication.getApp().getSharedPreferences("user", Context.MODE_PRIVATE));
	}

	/** 保存服务器返回的用户 JSON */
	public void save(String user) {
		sp.edit().putString("user", user).apply();
	}

	public DDUserBean getUser() {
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
