// Stand-in for the maker's service bean base (ctrip.business.CtripBusinessBean): the service code a request bean names (its
// class name unless set).
package ctrip.business;

import java.io.Serializable;

public class CtripBusinessBean implements Serializable, Cloneable {
    private String realServiceCode;

    public String getRealServiceCode() {
        return realServiceCode != null ? realServiceCode : getClass().getSimpleName();
    }

    public void setRealServiceCode(String code) {
        realServiceCode = code;
    }

    /** Key for caching the response to this request: the service code and the bean's JSON form. */
    public String cacheKey() {
        return getRealServiceCode() + ":" + com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
