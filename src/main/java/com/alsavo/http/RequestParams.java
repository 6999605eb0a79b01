package com.alsavo.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** 表单参数, 空值不发送 */
public class RequestParams {
	private final StringBuilder form = new StringBuilder();

	public void put(String key, String value) {
		if (value == null) {
			return;
		}
		try {
			form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return form.toString();
	}
}
