/*
 * Turns a request entity into a Task, records it by token as running, and turns the finished Task
 * back into a BusinessResponseEntity. createTask serializes the request bean into the JSON
 * payload. createResponse removes the task from the running map and reads the JSON answer, or the
 * task's failure, into a response; only successful answers go to the configured cache.
 * cancelService marks a running task as canceled and finishes it. refreshClientIDIfNeed fills the
 * client id that later payloads carry, and logTask writes one summary line per task.
 */
package ctrip.business.comm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.android.network.NetworkConfigManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns requests into tasks and answers into responses. A request body is the JSON
 * {"serviceCode", "token", "clientId", "extension", "body": the request bean}; an answer is the
 * JSON {"state": "0" for success, "errorCode", "errorInfo", "body": the response bean}.
 */
public class Executors {
    // The client's "cannot parse the response" error code.
    private static final int PARSE_RESPONSE_ERROR = 2300002;
    /**
     * Maps token to task. createTask adds the entry, and createResponse or cancelService removes
     * it; a second task with the same token replaces the first.
     */
    private static final Map<String, Task> RUNNING = new ConcurrentHashMap<>();
    /**
     * Static and volatile so every thread sees the value once it is set. Until
     * refreshClientIDIfNeed sets it, payloads are built with a null clientId.
     */
    private static volatile String clientId;

    public static Task createTask(BusinessRequestEntity requestEntity) {
        CtripBusinessBean bean = requestEntity.getRequestBean();
        JSONObject body = new JSONObject();
        Task task;
        // A missing bean still gives a task with an empty payload and an exception attached, so
        // the caller gets a task back either way and the failure is reported through it.
        if (bean == null) {
            task = new Task(requestEntity.getToken(), new byte[0]);
            task.setException(new IllegalArgumentException("no request bean"));
        } else {
            body.put("serviceCode", bean.getRealServiceCode());
            body.put("token", requestEntity.getToken());
            body.put("clientId", clientId);
            body.put("extension", requestEntity.isSupportExtention());
            // The bean is serialized by fastjson together with the fields around it; responses are
            // expected to mirror this under "body".
            body.put("body", bean);
            task = new Task(requestEntity.getToken(), body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // A task without a token is never recorded, so cancelService cannot reach it.
        if (requestEntity.getToken() != null) {
            RUNNING.put(requestEntity.getToken(), task);
        }
        return task;
    }

    @SuppressWarnings("unchecked")
    public static BusinessResponseEntity createResponse(Task task, BusinessRequestEntity requestEntity, Class<?> responseClass) {
        if (task.getToken() != null) {
            // Removal comes first, so a cancelService for this token after the task has finished
            // finds nothing to cancel.
            RUNNING.remove(task.getToken());
        }
        BusinessResponseEntity response = BusinessResponseEntity.getInstance();
        response.setResponseLength(task.getResponseLength());
        byte[] data = task.getResponseData();
        // A failed task or missing data gives state "1". The message is the exception's message
        // (String.valueOf turns a null message into "null"), otherwise the fail type's name,
        // otherwise "no response".
        if (!task.isSuccess() || data == null) {
            response.setResponseState("1");
            response.setErrorCode(task.getFailTypeCode());
            response.setErrorInfo(task.getException() != null ? String.valueOf(task.getException().getMessage())
                    : (task.getFailType() != null ? task.getFailType().name() : "no response"));
            return response;
        }
        try {
            JSONObject answer = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
            String state = answer.getString("state");
            if ("0".equals(state)) {
                // The literal, as callers compare the state by identity.
                response.setResponseState("0");
                JSONObject bean = answer.getJSONObject("body");
                // The subclass check keeps the cast safe; a class that is not a CtripBusinessBean
                // leaves the response bean unset, though the state is still "0".
                if (bean != null && responseClass != null && CtripBusinessBean.class.isAssignableFrom(responseClass)) {
                    response.setResponseBean((CtripBusinessBean) bean.toJavaObject(responseClass));
                }
                // Only successful answers are cached; the default in-memory handler ignores
                // requests whose cache config or key is missing.
                CommConfig.getInstance().getCacheHandler().saveCache(requestEntity, response);
            } else {
                // Any state other than "0" is kept as sent, and a missing state becomes "1".
                // getIntValue gives 0 when errorCode is absent.
                response.setResponseState(state != null ? state : "1");
                response.setErrorCode(answer.getIntValue("errorCode"));
                response.setErrorInfo(answer.getString("errorInfo"));
            }
        } catch (RuntimeException e) {
            response.setResponseState("1");
            response.setErrorCode(PARSE_RESPONSE_ERROR);
            response.setErrorInfo("bad response: " + e.getMessage());
        }
        return response;
    }

    public static void logTask(Task task, BusinessRequestEntity requestEntity, BusinessResponseEntity responseEntity) {
        // CommLogUtil writes this line only outside the production environment. The cost is the
        // time from the task's start until this call.
        CommLogUtil.e("SOTPTask", task.getSerialNumberString() + " token=" + task.getToken()
                + " api=" + task.getApiVersion() + " success=" + task.isSuccess() + " fail=" + task.getFailTypeCode()
                + " address=" + task.getIpForLog() + ":" + task.getPortForLog()
                + " state=" + (responseEntity == null ? null : responseEntity.getResponseState())
                + " cost=" + (System.currentTimeMillis() - task.getStartTimeMills()) + "ms");
    }

    /**
     * Cancels the running task of the token: it finishes at once and its callback is not called.
     */
    public static void cancelService(String token) {
        // remove() both looks up the task and takes it out, so two cancels for one token act only
        // once.
        Task task = token == null ? null : RUNNING.remove(token);
        if (task != null) {
            // The canceled flag is set before finishing, so anything woken by setFinish already
            // sees the task as canceled.
            task.setCanceled(true);
            task.setFinish();
        }
    }

    /**
     * Without a client id yet, one is made by the installed client-id provider and saved by it.
     */
    public static void refreshClientIDIfNeed() {
        // clientId is set only below, so once it holds a value this method does nothing more.
        if (clientId != null) {
            return;
        }
        CommConfig.SOTPClientIDProvider provider = CommConfig.getInstance().getClientIDProvider();
        if (provider == null) {
            // Falls back to the provider in NetworkConfigManager's SOTP option when CommConfig has
            // none; the instanceof check skips a provider of any other type.
            NetworkConfigManager.SOTPConfigOption option = NetworkConfigManager.getInstance().getSOTPConfigOption();
            if (option != null && option.getClientIDProvider() instanceof CommConfig.SOTPClientIDProvider) {
                provider = (CommConfig.SOTPClientIDProvider) option.getClientIDProvider();
            }
        }
        if (provider == null) {
            return;
        }
        String id = provider.getClientIDCreateByClient();
        // A null or empty id leaves clientId unset, so the next call asks the provider again; a
        // usable id is kept and handed back to the provider to save.
        if (id != null && !id.isEmpty()) {
            clientId = id;
            provider.saveClientID(id);
        }
    }
}
