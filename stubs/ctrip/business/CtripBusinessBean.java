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
}
