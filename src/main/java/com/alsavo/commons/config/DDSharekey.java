/*
 * The shareKey values of config.json; the login test sets both to make a WeChat row appear.
 */
package com.alsavo.commons.config;

public class DDSharekey {
	public String wxAppSecret;
	public boolean wxLogin;
}
