package com.alsavo.http;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.data.ObjectRCB;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DDHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/** 在后台线程提交表单, 在主线程把服务器的回答交给 callback (连不上或不是 JSON 时为 null) */
	public static void POST(final String url, final RequestParams params, final ObjectRCB<?> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				JsonObject result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(params.toString().getBytes("UTF-8"));
					out.close();
					InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
					result = JsonParser.parseReader(in).getAsJsonObject();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JsonObject answer = result;
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onResponse(answer);
					}
				});
			}
		});
	}
}
