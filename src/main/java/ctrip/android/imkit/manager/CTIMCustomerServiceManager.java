/*
 * Starts a customer-service chat from a business request. RequestModel fields are copied into an
 * IMPlusManager.StartChatOption and bizType is resolved. When ext parses to a JSON object, the AI
 * question, AI parameters and order extension are derived from it before startChatFromBu is
 * called. The caller's callback gets the result first; afterwards, for an Activity context, toasts
 * are shown on the UI thread. convertValueToString turns the order info's values into strings.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.Iterator;

import org.json.JSONException;

public class CTIMCustomerServiceManager {

    /**
     * Caller input; sceneType and knowledgeType default to 0, and bizType and ext arrive as
     * strings that are parsed later.
     */
    public static class RequestModel {
        public int sceneType = 0;
        public int knowledgeType = 0;
        public String buType;
        public String pageId;
        public String userProfile;
        public String extraParams;
        /**
         * Expected to be JSON text with optional question, aiParam and orderInfo objects.
         */
        public String ext;
        public String bizType;
    }

    public static void startCustomerService(final Context context, @NonNull RequestModel model, final IMResultCallBack callBack) {
        // A null model is still handled despite the annotation: it reports FAILED with a null
        // result and a null exception, and no chat is started.
        if (model == null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }

        // Debug toast, shown only outside production and only for an Activity context.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD && (context instanceof Activity)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "begin StartCounsel", Toast.LENGTH_SHORT).show();
                }

            });
        }

        IMPlusManager.StartChatOption option = new IMPlusManager.StartChatOption();
        option.sceneType = model.sceneType;
        option.knowledgeType = model.knowledgeType;
        option.buType = model.buType;
        option.pageId = model.pageId;
        option.userProfile = model.userProfile;
        option.extraParams = model.extraParams;
        try {
            // An empty, null or non-numeric bizType becomes 1316; e.g. "abc" gives 1316 and "12"
            // gives 12.
            if (TextUtils.isEmpty(model.bizType)) {
                option.bizType = 1316;
            } else {
                int bizType = Integer.parseInt(model.bizType);
                option.bizType = bizType;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            option.bizType = 1316;
        }

        // When parsing gives null or fails, the AI and order fields of the option stay unset.
        JSONObject ext = null;
        try {
            ext = JSONObject.parseObject(model.ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ext != null) {
            JSONObject question = ext.getJSONObject("question");
            // The aiParam key defaults to "FAQ". If the question object has an empty or missing
            // key, aiQuestionKey still receives that empty value, while the aiParam key falls back
            // to "FAQ".
            String key = "FAQ";
            if (question != null) {
                String q = question.getString("question");
                key = question.getString("key");
                option.aiQuestionValue = q;
                option.aiQuestionKey = key;
                if (TextUtils.isEmpty(key))
                    key = "FAQ";
            }
            // An aiParam object taken from ext is reused, with its key, UID and catetory entries
            // overwritten; catetory is "zizhu" for knowledgeType 1 and "xiaoi" otherwise.
            JSONObject aiParams = ext.getJSONObject("aiParam");
            if (aiParams == null) {
                aiParams = new JSONObject();
            }
            aiParams.put("key", key);
            aiParams.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
            aiParams.put("catetory", option.knowledgeType == 1 ? "zizhu" : "xiaoi");
            option.aiParam = aiParams;
            // orderInfo is round-tripped through org.json so its values become strings. If that
            // conversion throws, the unconverted object is used, and an absent orderInfo leaves
            // buExt null.
            JSONObject orderInfo = ext.getJSONObject("orderInfo");
            try {
                if (orderInfo != null) {
                    option.buExt = convertValueToString(new org.json.JSONObject(orderInfo.toJSONString()));
                } else {
                    option.buExt = orderInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
                option.buExt = orderInfo;
            }
        }

        IMPlusManager.instance().startChatFromBu(context, option, new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode errorCode, Object result, Exception exception) {
                if (callBack != null) {
                    callBack.onResult(errorCode, result, exception);
                }

                // Toasts run only for an Activity context and only after the caller's callback has
                // returned.
                if ((context instanceof Activity)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                                Toast.makeText(context, "end StartCounsel : " + String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
                            }
                            if (errorCode != ErrorCode.SUCCESS) {
                                Toast.makeText(context, R.string.imkit_implus_loading_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
            }
        });
    }


    /**
     * Replaces each value whose optString form is non-empty with that string, so {"a":1,"b":true}
     * becomes {"a":"1","b":"true"}. The argument is modified in place, and null input returns
     * null.
     */
    public static JSONObject convertValueToString(org.json.JSONObject jsonObject) {
        if(jsonObject == null)  {
            return null;
        }

        Iterator<String> iterator = jsonObject.keys();
        if(iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                String valueString = jsonObject.optString(key);
                if(!TextUtils.isEmpty(valueString)) {
                    try {
                        jsonObject.put(key, valueString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Converts back to the fastjson type by serializing and reparsing.
        return JSONObject.parseObject(jsonObject.toString());
    }

}
