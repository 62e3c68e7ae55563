/*
 * Holds one analytics event definition, parsed from JSON text or from a string resource, which
 * BaiDuLog uses to report the event. The resource-based fromJson falls back to an empty bean on
 * any problem, so callers of that overload always receive a non-null instance.
 */
package com.ctrip.minotro.common.model.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.android.common.utils.StringUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class LogBean {
    @Expose
    @SerializedName("EventId")
    private String eventId;
    @Expose
    @SerializedName("EventDescription")
    private String eventDescription;
    @Expose
    @SerializedName("EventType")
    private int eventType;
    @Expose
    @SerializedName("EventValue")
    private String eventValue;

    /**
     * Null is replaced by an empty string and stored, so this getter and the other string getters
     * never return null.
     */
    public String getEventId() {
        if (eventId == null) {
            eventId = "";
        }
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventDescription() {
        if (eventDescription == null) {
            eventDescription = "";
        }
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        if (eventValue == null) {
            eventValue = "";
        }
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * use myself
     */
    public long duration;

    /**
     * Ids of zero or below skip the lookup; an empty string, a missing resource or a parse error
     * also yields an empty bean, e.g. an id whose string is blank returns a bean whose
     * getEventId() is empty.
     */
    public static LogBean fromJson(@NonNull Context ctx, @StringRes int logBeanId) {
        if (logBeanId <= 0) return new LogBean();
        LogBean bean = null;
        try {
            String json = ctx.getString(logBeanId);
            if (!StringUtils.isEmptyOrNull(json)) {
                bean = LogBean.fromJson(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new LogBean();
        }
        return bean;
    }

    public static LogBean fromJson(String json) {
        // Only @Expose fields are read, under their serialized names, so duration is never parsed;
        // input such as {"EventId":"a","EventType":1} gives id a, type 1, and an empty description
        // and value.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setPrettyPrinting()
                .create();
        return gson.fromJson(json, new TypeToken<LogBean>() {
        }.getType());
    }

}
