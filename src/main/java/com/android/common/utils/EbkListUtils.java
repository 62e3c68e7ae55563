/*
 * Copies lists element by element through each element's clone(), for ObjectCloneable items and
 * for ApiResult items. A null source gives a new empty list. An element whose clone throws
 * CloneNotSupportedException is logged and left out, so the copy can be shorter than the source.
 */
package com.android.common.utils;

import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.ObjectCloneable;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * List工具类
 */
public class EbkListUtils {
    public static <T extends ObjectCloneable> List<T> cloneList_ObjectCloneable(List<T> src) {
        if (src == null) {
            return new ArrayList<>();
        }
        // Presized to the source length, which is the final size when every element clones
        // successfully.
        List<T> result = new ArrayList<>(src.size());
        for (T obj : src)
            try {
                result.add((T) obj.clone());
            } catch (CloneNotSupportedException e) {
                Logger.d(e);
            }
        return result;
    }

    public static <T extends ObjectCloneable> ArrayList<T> cloneArrayList_ObjectCloneable(ArrayList<T> src) {
        if (src == null) {
            return new ArrayList<>();
        }
        ArrayList<T> result = new ArrayList<>(src.size());
        for (T obj : src)
            try {
                result.add((T) obj.clone());
            } catch (CloneNotSupportedException e) {
                Logger.d(e);
            }
        return result;
    }

    public static <T extends ApiResult> ArrayList<T> cloneArrayList_ApiResult(ArrayList<T> src) {
        if (src == null)
            return new ArrayList<>();

        ArrayList<T> result = new ArrayList<>(src.size());
        for (T obj : src)
            try {
                result.add((T) obj.clone());
            } catch (CloneNotSupportedException e) {
                Logger.d(e);
            }
        return result;
    }
}
