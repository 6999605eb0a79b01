package com.alsavo.http.data;

import com.alsavo.http.NetCode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;

/** 读取服务器的回答 {code, message, data}, data 按子类的类型参数 T 解析 */
public abstract class ObjectRCB<T> {
	public static final int CODE_SUCCESS = 200;

	private String resultData;

	protected abstract void onSuccess(T t);

	protected abstract void onFail(int errorCode, String errorMessage);

	public abstract void onError(NetCode netCode);

	/** data 的 JSON */
	public String getResultData() {
		return resultData;
	}

	public void onResponse(JsonObject result) {
		if (result == null) {
			onError(NetCode.NET_ERROR);
			return;
		}
		int code = result.get("code").getAsInt();
		if (code != CODE_SUCCESS) {
			onFail(code, result.get("message").getAsString());
			return;
		}
		JsonElement data = result.get("data");
		resultData = data.toString();
		onSuccess(new Gson().<T>fromJson(data, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
	}
}
