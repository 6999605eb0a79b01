/*
 * Shape of config.json, which DDUIApplication parses into the static appConfig at startup.
 */
package com.alsavo.commons.config;

public class DDConfig {
	public static DDConfig appConfig;

	public DDSharekey shareKey;
	public AppInfo appInfo;

	public static class AppInfo {
		public String id;
	}
}
