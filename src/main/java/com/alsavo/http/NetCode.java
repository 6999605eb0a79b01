/*
 * Network failure codes, each carrying the message text shown to the user.
 */
package com.alsavo.http;

public enum NetCode {
	NET_ERROR("网络连接失败,请稍后重试");

	public final String codeStr;

	NetCode(String codeStr) {
		this.codeStr = codeStr;
	}
}
