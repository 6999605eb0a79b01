/*
 * Builds a form-encoded body. Pairs are joined with "&", and only the value is URL-encoded in
 * UTF-8. For example, put("a", "b c") then put("d", "e") gives "a=b+c&d=e"; a repeated key is
 * appended again.
 */
package com.alsavo.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final StringBuilder form = new StringBuilder();

	public void put(String key, String value) {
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
