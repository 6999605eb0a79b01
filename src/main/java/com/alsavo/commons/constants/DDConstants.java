/*
 * App-wide constants: the member server's base URL and the user-info broadcast action.
 */
package com.alsavo.commons.constants;

public class DDConstants {
	/** 会员服务器地址, 指向本机 */
	public static final String API_HOST = "http://localhost:8089/";
	public static final String ACTION_USER_INFO = "com.alsavo.action.USER_INFO";
}
