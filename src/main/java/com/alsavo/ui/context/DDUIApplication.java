/*
 * Records the application in a static field for code that has no Context. It then loads
 * assets/config.json into DDConfig.appConfig, and an unreadable file stops startup with
 * IllegalStateException. getApp and appConfig are only set once onCreate has run.
 */
package com.alsavo.ui.context;

import android.app.Application;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.utils.DDSystemUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;

public class DDUIApplication extends Application {
	private static Application app;

	public static Application getApp() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		try {
			InputStreamReader config = new InputStreamReader(getAssets().open("config.json"), "UTF-8");
			DDConfig.appConfig = new Gson().fromJson(config, DDConfig.class);
			config.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 初始化推送, 返回推送发往的 token */
	public String initPush() {
		return DDSystemUtils.getDeviceToken();
	}
}
