/*
 * Builds trace payloads for recognizer events and hands each to LogTraceManager under a fixed
 * event key per method. Every map carries uid, taken from CommonUtils.getToken(), and bizType,
 * taken from CommonUtils.getUserId(), plus the event's own fields. Optional reasons are added only
 * when present. The whole map is passed as the trace value with no extras, and nothing is sent
 * unless LogTraceManager is enabled.
 */
package com.ctrip.lib.speechrecognizer.logtrace;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;

import java.util.HashMap;

public class LogTraceUtils {
	/**
	 * Result strings that callers pass as the result field.
	 */
	public static final String RESULT_SUCCESS = "Success";
	public static final String RESULT_FAILED = "Failed";

	public static void traceVersionResult(String version, String result, ErrorCode reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("version", version);
		hashmap.put("result", result);
		// A null reason leaves the key out instead of storing null.
		if (reason != null) {
			hashmap.put("reason", reason.toString());
		}
		// The map itself is the trace value; trace() adds no extras.
		LogTraceManager.getInstance().trace("102592", hashmap);
	}

	public static void traceError(ErrorCode reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		if (reason != null) {
			hashmap.put("reason", reason.toString());
		}
		LogTraceManager.getInstance().trace("102593", hashmap);
	}

	public static void traceResult(String result, ErrorCode reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("result", result);
		if (reason != null) {
			hashmap.put("reason", reason.toString());
		}
		LogTraceManager.getInstance().trace("102594", hashmap);
	}

	public static void traceFinalResult(String result, ErrorCode reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("result", result);
		if (reason != null) {
			hashmap.put("reason", reason.toString());
		}
		LogTraceManager.getInstance().trace("102595", hashmap);
	}

	public static void traceSession(String sessionId) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		// The session id is stored as given, including null.
		hashmap.put("sessionId", sessionId);
		LogTraceManager.getInstance().trace("102596", hashmap);
	}

	public static void traceFilePath(String sessionId, String filePath) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("sessionId", sessionId);
		// Pairs the session with the recorded audio file path.
		hashmap.put("filePath", filePath);
		LogTraceManager.getInstance().trace("102597", hashmap);
	}

	public static void traceSessionError(String sessionId, ErrorCode reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("sessionId", sessionId);
		if (reason != null) {
			hashmap.put("reason", reason.toString());
		}
		LogTraceManager.getInstance().trace("102598", hashmap);
	}

	public static void traceReason(String reason) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		// Unlike the ErrorCode variants, an empty reason string is also left out.
		if (StringUtils.isNotEmpty(reason)) {
			hashmap.put("reason", reason);
		}
		LogTraceManager.getInstance().trace("102599", hashmap);
	}

	public static void traceReconnect(int reconnectTimes, boolean isSuccess) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("bizType", CommonUtils.getUserId());
		// Same literals as RESULT_SUCCESS and RESULT_FAILED.
		hashmap.put("result", isSuccess ? "Success" : "Failed");
		// The retry count is sent as a decimal string, as are all values in these maps.
		hashmap.put("reconnectTimes", String.valueOf(reconnectTimes));
		LogTraceManager.getInstance().trace("102600", hashmap);
	}

	/**
	 * @param recognizeResult (语音识别文字结果)
	 */
	public static void traceFinal(String sessionId, String recognizeResult,
			boolean isSpeakEnd, boolean isResend) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("uid", CommonUtils.getToken());
		hashmap.put("sessionId", sessionId);
		hashmap.put("bizType", CommonUtils.getUserId());
		hashmap.put("result", recognizeResult);
		// isFinal comes from isSpeakEnd; for a final result, isTimeOut is added with its value
		// taken from isResend.
		hashmap.put("isFinal", isSpeakEnd ? "true" : "false");
		if (isSpeakEnd) {
			hashmap.put("isTimeOut", isResend ? "true" : "false");
		}
		// Only the key differs between these methods once the map is built, so the key tells
		// events apart downstream.
		LogTraceManager.getInstance().trace("103276", hashmap);
	}
}
