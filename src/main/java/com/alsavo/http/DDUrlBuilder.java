/*
 * Joins the host and path pieces by plain appending, adding no slashes; toString gives the result.
 */
package com.alsavo.http;

public class DDUrlBuilder {
	private final StringBuilder url;

	public DDUrlBuilder(String host) {
		url = new StringBuilder(host);
	}

	public DDUrlBuilder add(String path) {
		url.append(path);
		return this;
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
