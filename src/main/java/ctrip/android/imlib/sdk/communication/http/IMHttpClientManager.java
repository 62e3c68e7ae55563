/*
 * Sends the IM library's HTTP traffic through one shared singleton. Plain downloads go straight to
 * the OkHttp client. SOA-style POSTs go through SOAHTTPHelperV2 with a "head" object built from
 * login, device, config and preference data. Results come back through IMResultCallBack as SUCCESS
 * or FAILED. For asyncPostRequest, the callback is first passed to ThreadUtil.threadWork and each
 * outcome is timed and logged as a monitor metric named after the last URL segment. POST methods
 * return the helper's request tag, which the cancel methods accept.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;
import ctrip.android.service.clientinfo.ClientID;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *  im path http request util
 */
public class IMHttpClientManager extends IMManager {
  /**
   * Eager singleton, built when the class loads, so the private constructor runs once per process.
   */
  private static IMHttpClientManager inst = new IMHttpClientManager();
  /**
   * Static fields initialize in order, so this is still null while inst above is being
   * constructed; the constructor must not read it.
   */
  private static CtripHTTPClientV2 httpClient = CtripHTTPClientV2.getInstance();
  private IMLogger logger = IMLogger.getLogger(IMHttpClientManager.class);

  /**
   * Calls initHtpClient only when IMSDKConfig reports that this is not the main app.
   */
  private IMHttpClientManager() {
    logger.d("IMHttpClientManager in ... ");
    if (!IMSDKConfig.isMainApp()) {
      initHtpClient();
    }
  }

  public static IMHttpClientManager instance() {
    return inst;
  }

  public CtripHTTPClientV2 getHttpClient() {
    logger.d("getHttpClient in ... and httpClient = " + httpClient);
    return httpClient;
  }

  @Override
  public void doOnStart() {

  }

  /**
   * Builds a GET for the URL and enqueues it on the shared OkHttp client, so the result arrives
   * later on OkHttp's callback thread via wrapCallback; OkHttp's builder throws for a URL it
   * cannot parse, before anything is enqueued.
   */
  public void excuteDownload(String url, final IMResultCallBack<Response> callback) {
    logger.d("excuteDownload", "url:" + url);
    Request request = new Request.Builder().url(url).build();
    Call call = httpClient.getOkHttpClient().newCall(request);
    call.enqueue(wrapCallback(call, request, callback));
  }

  /**
   * Returns null if either argument is null; excuteDownload always passes objects it has just
   * built.
   */
  private Callback wrapCallback(final Call call, final Request request, final IMResultCallBack<Response> resultCallBack) {
    if (call == null || request == null) {
      return null;
    }
    return new Callback() {

      @Override
      public void onFailure(Call currentCall, IOException exception) {
        // A cancelled call only logs, so the caller's callback is never invoked for cancellation.
        if (currentCall.isCanceled()) {
          logger.d("Request cancel : " + request.toString());
        } else {
          logger.d("Request error : " + request.toString() + ", exception = " + exception.toString());
          if (resultCallBack != null) {
            resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
          }
        }
      }

      @Override
      public void onResponse(final Call currentCall, Response response) {
        // A cancelled call or a null response never reaches the callback; non-2xx codes
        // (isSuccessful is false) report FAILED with a synthetic IOException instead of the
        // response.
        if (!currentCall.isCanceled() && response != null) {
          if (response.isSuccessful()) {
            logger.d("Response success : " + response.toString());
            if (resultCallBack != null) {
              resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
            }
          } else {
            logger.d("Response error : " + response.toString());
            if (resultCallBack != null) {
              resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is failed"));
            }
          }
          // The body is closed as soon as onResult returns, so a SUCCESS callback must read the
          // body synchronously inside onResult.
          response.body().close();
        } else if (response != null) {
          response.body().close();
        }

      }
    };
  }

  public String asyncPostRequest(final String url, Map<String, Object> params, final IMResultCallBack<JSONObject> resultCallBack, final int timeOut) {
    // Same as the extension variant with no extra header entries.
    return asyncPostRequestWithExtension(url, params, null, resultCallBack, timeOut);
  }

  public String asyncPostRequestWithExtension(final String url, Map<String, Object> params, Map<String, Object> extension, final IMResultCallBack<JSONObject> resultCallBack, final int timeOut) {
    // A non-null caller map is used as is, so it gains (or has replaced) its "head" key as a side
    // effect.
    if (params == null) {
      params = new HashMap<>();
    }
    params.put("head", getFastJsonHead(extension));
    logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + url);
    // The URL is passed both to build the request and again below, where a full "http..." URL
    // overrides the built address.
    return asyncPostRequest(url, BaseHTTPRequest.buildReqeust(url, params), resultCallBack, timeOut);
  }

  public String asyncPostRequest(final String url, BaseHTTPRequest request, final IMResultCallBack<JSONObject> resultCallBack, final int timeOut) {
    // Captured before sending so the monitor duration includes network time and the hop to
    // threadWork.
    final long startTime = System.currentTimeMillis();
    request.setTimeout(timeOut);
    if (url.startsWith("http")) {
      request.fullUrl(url);
    }
    return SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
      @Override
      public void onFailed(BaseHTTPRequest request, final Exception e) {

        // The caller's callback runs from ThreadUtil.threadWork rather than directly on the
        // helper's callback thread.
        ThreadUtil.threadWork(new Runnable() {
          @Override
          public void run() {
            long endTime = System.currentTimeMillis();
            logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
            logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (e != null ? e.getMessage() : ""));

            if (resultCallBack != null) {
              resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
            }

            // Metric name comes from the text after the last slash: for ".../api/getMessages" with
            // 1500 ms elapsed it logs "o_im_getMessages_fail" with 1.5 seconds; a URL ending in
            // "/" yields "o_im__fail".
            if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
              double time = (endTime - startTime) / 1000.0;
              CtripActionLogUtil.logMonitor("o_im_" + url.substring(url.lastIndexOf("/") + 1, url.length()) + "_fail", time, null);
            }

          }
        });

      }

      @Override
      public void onSuccess(final com.alibaba.fastjson.JSONObject jsonObjectResult) {

        ThreadUtil.threadWork(new Runnable() {
          @Override
          public void run() {
            long endTime = System.currentTimeMillis();
            logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
            try {
              // Converts the fastjson result to org.json by a string round trip, because callers
              // receive an org.json JSONObject.
              String responseStr = jsonObjectResult.toString();
              JSONObject jsonObject = new JSONObject(responseStr);
              logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + jsonObject.toString());
              // A well-formed response whose SOA ack is not success is reported as FAILED with
              // both result and error null.
              if (IMLibUtil.isSoaAckSuccess(responseStr)) {
                if (resultCallBack != null) {
                  resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, jsonObject, null);
                }
              } else {
                if (resultCallBack != null) {
                  resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
              }

            } catch (Exception exception) {
              exception.printStackTrace();
              if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
              }
            } finally {
              // Runs after every onSuccess outcome, so the "_success" metric counts responses
              // received even when the ack check or parsing failed.
              if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                double time = (endTime - startTime) / 1000.0;
                CtripActionLogUtil.logMonitor("o_im_" + url.substring(url.lastIndexOf("/") + 1, url.length()) + "_success", time, null);
              }
            }

          }
        });

      }
    });

  }

  /**
   * Null or empty tags are ignored; cancellation is queued on threadWork, so a request may still
   * finish before it takes effect. This goes to the OkHttp client, unlike cancelHelperRequest.
   */
  public void cancelRequest(final String tag) {
    logger.d("IMHTTPClientManager: cancelRequest & tag = " + tag);
    if (!TextUtils.isEmpty(tag)) {
      ThreadUtil.threadWork(new Runnable() {
        @Override
        public void run() {
          httpClient.cancelRequest(tag);
        }
      });

    }
  }

  @Override
  public void reset() {

  }

  /**
   * Builds the fastjson request head. "auth" is the login token, or "" when nobody is logged in,
   * and "sauth" comes from default SharedPreferences, "" if unset. Any exception is printed and a
   * partially filled head is returned.
   */
  public com.alibaba.fastjson.JSONObject getFastJsonHead(Map<String, Object> extension) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
    try {
      IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();

      jsonObject.put("syscode", IMSDKConfig.currentSystemCode());
      jsonObject.put("lang", "01");
      jsonObject.put("auth", loginInfo != null ? loginInfo.getToken() : "");
      jsonObject.put("cid", ClientID.getClientID());
      jsonObject.put("ctok", DeviceUtil.getAndroidID());
      jsonObject.put("cver", IMSDKConfig.currentHttpVersion());
      jsonObject.put("sid", IMSDKConfig.currentSourceID());
      jsonObject.put("sauth", sharedPreferences.getString("sauth", ""));

      // A null or empty map is replaced with a fresh one; a non-empty caller map is modified in
      // place and keeps the added keys afterwards.
      if (extension == null || extension.keySet().size() == 0) {
        extension = new HashMap<>();
      }

      extension.put("isNewIMVersion", "1");

      // In open-IM mode the same login token is also sent as an extension entry.
      if (IMSDKConfig.isOpenIMAccount()) {
        extension.put("openimtoken", loginInfo != null ? loginInfo.getToken() : "");
      }

      if (extension != null && extension.keySet().size() > 0) {
        // Each entry becomes {"name": key, "value": value} in the map's iteration order; for
        // {"a":"x"} with open IM off the array holds {"name":"a","value":"x"} and
        // {"name":"isNewIMVersion","value":"1"}, never fewer than the isNewIMVersion entry.
        JSONArray extensionArr = new JSONArray();
        for (String key : extension.keySet()) {
          com.alibaba.fastjson.JSONObject extensionJson = new com.alibaba.fastjson.JSONObject();
          extensionJson.put("name", key);
          extensionJson.put("value", extension.get(key));
          extensionArr.add(extensionJson);
        }
        jsonObject.put("extension", extensionArr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Static org.json twin of getFastJsonHead with the same fields and extension rules. Here the
   * preference lookup is inside the try, so a failure there also yields a partial head instead of
   * throwing.
   */
  public static JSONObject buildRequestHead(HashMap<String, Object> mapExtension) {
    JSONObject jsonObject = new JSONObject();
    try {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
      IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();

      jsonObject.put("syscode", IMSDKConfig.currentSystemCode());
      jsonObject.put("lang", "01");
      jsonObject.put("auth", loginInfo != null ? loginInfo.getToken() : "");
      jsonObject.put("cid", ClientID.getClientID());
      jsonObject.put("ctok", DeviceUtil.getAndroidID());
      jsonObject.put("cver", IMSDKConfig.currentHttpVersion());
      jsonObject.put("sid", IMSDKConfig.currentSourceID());
      jsonObject.put("sauth", sharedPreferences.getString("sauth", ""));
      if (mapExtension == null || mapExtension.keySet().size() == 0) {
        mapExtension = new HashMap<>();
      }

      mapExtension.put("isNewIMVersion", "1");

      if (IMSDKConfig.isOpenIMAccount()) {
        mapExtension.put("openimtoken", loginInfo != null ? loginInfo.getToken() : "");
      }

      if (mapExtension != null && mapExtension.keySet().size() > 0) {
        org.json.JSONArray extensionArr = new org.json.JSONArray();
        for (String key : mapExtension.keySet()) {
          JSONObject extensionJson = new JSONObject();
          extensionJson.put("name", key);
          extensionJson.put("value", mapExtension.get(key));
          extensionArr.put(extensionJson);
        }
        jsonObject.put("extension", extensionArr);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Passes the helper's own typed callback straight through and returns its request tag.
   */
  public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> String sendRequest(T request, Class<V> responseClazz, SOAHTTPHelperV2.HttpCallback<V> mCallback) {
    return SOAHTTPHelperV2.getInstance().sendRequest(request, responseClazz, mCallback);
  }

  /**
   * Adapts the helper's callback to IMResultCallBack without a threadWork hop, so callbacks run on
   * whatever thread the helper uses.
   */
  public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> String sendRequest(T request,
                                                                                    Class<V> responseClazz,
                                                                                    final IMResultCallBack<V> callback) {
    return SOAHTTPHelperV2.getInstance().sendRequest(request, responseClazz,
                                                     new SOAHTTPHelperV2.HttpCallback<V>() {
                                                       @Override
                                                       public void onSuccess(V response) {
                                                         if (callback != null) {
                                                           callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                                                         }
                                                       }

                                                       @Override
                                                       public void onFailed(BaseHTTPRequest request, Exception exception) {
                                                         if (callback != null) {
                                                           callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                                                         }
                                                       }
                                                     });
  }


  /**
   * Cancels through the same helper that issued the tags returned by sendRequest and
   * asyncPostRequest.
   */
  public void cancelHelperRequest(String requestTag) {
    SOAHTTPHelperV2.getInstance().cancelRequest(requestTag);
  }

  private void initHtpClient() {

  }
}
