/*
 * Sends form POSTs off the main thread and hands the reply back on it. The Handler is bound to the
 * main looper whatever thread calls POST, and the request runs on a shared cached pool. The body
 * is the params text in UTF-8, and the whole reply is read as one JSON object. Any exception
 * leaves the result null, which ObjectRCB reports as NET_ERROR. This includes no connection, a
 * non-JSON body, or an HTTP error status, for which getInputStream throws.
 */
package com.alsavo.http;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.data.ObjectRCB;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DDHttp {
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();

	/** 回答在主线程交给 callback, 连不上或不是 JSON 时为 null */
	public static void POST(String url, RequestParams params, ObjectRCB<?> callback) {
		Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			JsonObject result = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				conn.getOutputStream().write(params.toString().getBytes("UTF-8"));
				try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
					result = JsonParser.parseReader(in).getAsJsonObject();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copied into a final local because the lambda below may only capture effectively
			// final variables.
			JsonObject answer = result;
			handler.post(() -> callback.onResponse(answer));
		});
	}
}
