// Stand-in for the maker's debug dump (ctrip.business.handle.ObjectSerializer): logs a title and the object's JSON form.
package ctrip.business.handle;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class ObjectSerializer {
    public static void dump(String title, Object object) {
        String body;
        try {
            body = JSON.toJSONString(object);
        } catch (Exception e) {
            body = String.valueOf(object);
        }
        Log.d("ObjectSerializer", title + body);
    }
}
