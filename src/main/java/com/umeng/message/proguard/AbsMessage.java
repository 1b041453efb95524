/*
 * Base for one pull-message request whose subclasses supply send, isReady and process, while it
 * holds the device token, session key and message and request ids as shared volatile state. A
 * subclass passes the raw server reply to handleResponse. On success, each entry of message_list
 * goes to the listener as a JSON string. On failure, the return code is recorded in stats, and
 * some codes are turned into listener errors.
 */
package com.umeng.message.proguard;

import android.content.Context;
import android.text.TextUtils;

import org.android.agoo.net.mtop.MtopResponseHelper;
import org.android.agoo.net.mtop.Result;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsMessage {

	private static final String TAG = "AbsMessage";

	/**
	 * 设备deviceToken
	 */
	protected String deviceToken;

	protected volatile Context context;

	private volatile MessageListener listener;

	private volatile String sessionKey;

	protected volatile String messageId;
	protected volatile String requestId;

	protected AbsMessage(Context context, MessageListener listener) {
		this.context = context;
		this.listener = listener;

	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	protected String getRequestId() {
		return this.requestId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	protected String getMessageId() {
		return this.messageId;
	}

	public abstract void send();

	public abstract boolean isReady();

	public abstract void process();

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	protected void handleError(String error) {
		listener.onHandleError(error);
	}

	/**
	 * Any Throwable from parsing or handling is caught here, recorded as a parse error of the
	 * whole response and logged, so callers never see an exception.
	 */
	protected void handleResponse(String response) {
		try {
			Result result = MtopResponseHelper.parse(response);
			if (result.isSuccess()) {
				handleMessageList(result.getData());
			} else if (!result.isSuccess()) {
				MessageStats.onErrorCode(context, result.getRetCode());
				handleErrorCode(result.getRetCode());
			}
		} catch (Throwable throwable) {
			MessageStats.onParseError(context, response);
			MessageLog.d(TAG, "handlerMessage", throwable);
		}
	}

	/**
	 * Only two codes reach the listener, and both report ERROR_DEVICETOKEN_NULL. Every other code,
	 * listed or not, is ignored after being counted by the caller.
	 */
	private void handleErrorCode(String errCode) {
		if (TextUtils.equals(errCode, "ER_PARAM_DEVICE_TOKEN")) {// deviceToken为空
			handleError("ERROR_DEVICETOKEN_NULL");
		} else if (TextUtils.equals(errCode, "ER_BIZ_NO_MULTIPLEX")) {
			handleError("ERROR_DEVICETOKEN_NULL");
		} else if (TextUtils.equals(errCode, "API_STOP_SERVICE")) {
			// 以下错误码不作处理
		} else if (TextUtils.equals(errCode, "ERRCODE_AUTH_REJECT")) {
		} else if (TextUtils.equals(errCode, "ERRCODE_APP_ACCESS_API_FAIL")) {
		} else if (TextUtils.equals(errCode, "ERR_SID_INVALID")) {
		} else if (TextUtils.equals(errCode, "ER_PARAM")) {
		} else if (TextUtils.equals(errCode, "FAIL")) {
		} else if (errCode.endsWith("FAIL_SYS_PARAM")) {
		} else if (errCode.endsWith("FAIL_SYS_SERVLET")) {
		} else if (errCode.endsWith("FAIL_SYS_HSF")) {
		}
	}

	private void handleMessageList(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONArray jsonArray = jsonObject.getJSONArray("message_list");
			int length = jsonArray.length();
			// Exactly five entries already trigger the stat, since the test is at least five.
			if (length >= 5) {
				// 拉取超过5条数据.
				MessageStats.onManyMessages(context);
			}
			// Entries are delivered in array order. A non-object entry throws, which stops the
			// loop after earlier entries were already delivered.
			for (int i = 0; i < length; i++) {
				JSONObject messageJson = jsonArray.getJSONObject(i);
				if (messageJson != null) {
					String body = messageJson.toString();
					if (!TextUtils.isEmpty(body)) {
						listener.onHandleMessage(body);
					}
				}
			}
		} catch (JSONException e) {
			MessageStats.onParseError(context, data);
			MessageLog.e(TAG, "handlerMessage1", e);
		}
	}
}
