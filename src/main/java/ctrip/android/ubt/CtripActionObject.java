/*
 * Wraps a UBTObject from the agent so callers can attach data and then send it. Both methods do
 * nothing when the wrapped object is null.
 */
package ctrip.android.ubt;

import com.ctrip.ubt.mobile.common.UBTObject;

import java.util.Map;

public class CtripActionObject {
    private UBTObject ubtObject;

    public CtripActionObject(UBTObject ubtObject) {
        this.ubtObject = ubtObject;
    }

    public void attachData(Map<String, String> data){
        if (ubtObject != null){
            ubtObject.attach(data);
        }
    }

    public void sendData(){
        if (ubtObject != null){
            ubtObject.send();
        }
    }
}
