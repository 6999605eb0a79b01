package com.alsavo.commons.config;

/** 应用配置, 由 DDUIApplication 从 assets/config.json 读入 */
public class DDConfig {
	public static DDConfig appConfig;

	public DDSharekey shareKey;
	public AppInfo appInfo;

	public static class AppInfo {
		public String id;
	}
}
