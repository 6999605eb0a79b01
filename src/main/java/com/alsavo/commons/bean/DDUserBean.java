/*
 * Holds the user's access token, filled by Gson from the saved user JSON.
 */
package com.alsavo.commons.bean;

public class DDUserBean {
	public String accessToken;
}
