/*
 * Sends a DDHttp reply to one of three callbacks: onError for a null reply, onFail with the
 * server's code and message when code is not 200, or onSuccess with the data field parsed into T.
 * Before onSuccess, resultData keeps the raw data JSON.
 */
package com.alsavo.http.data;

import com.alsavo.http.NetCode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;

public abstract class ObjectRCB<T> {
	private String resultData;

	protected abstract void onSuccess(T t);

	protected abstract void onFail(int errorCode, String errorMessage);

	public abstract void onError(NetCode netCode);

	public String getResultData() {
		return resultData;
	}

	public void onResponse(JsonObject result) {
		if (result == null) {
			onError(NetCode.NET_ERROR);
			return;
		}
		int code = result.get("code").getAsInt();
		if (code != 200) {
			onFail(code, result.get("message").getAsString());
			return;
		}
		JsonElement data = result.get("data");
		resultData = data.toString();
		// T is read from the subclass's declared supertype, so callers must subclass with a
		// concrete type argument. For example, an anonymous new ObjectRCB<DDUserBean>(){...}
		// parses into DDUserBean.
		onSuccess(new Gson().<T>fromJson(data, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
	}
}
