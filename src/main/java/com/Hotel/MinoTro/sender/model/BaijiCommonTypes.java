/*
 * Holds the status block shared by service responses: the Ack text plus lists of error and
 * extension entries that Gson fills from the Ack, Errors and Extension keys. Callers ask
 * isSuccessful for the outcome and getErrorEntity for the entry worth showing. CTEbkBaseResponse
 * keeps one of these per response. Cloning copies each list element by element, so a copy's lists
 * can be changed without touching the source.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaijiCommonTypes implements Serializable, Cloneable {
    private static final long serialVersionUID = 5960136269183626198L;

    /**
     * isSuccessful compares against this with exact, case-sensitive equality, so an ack of
     * "success" or " Success" counts as failure.
     */
    public static final String ACK_Success = "Success";
    /**
     * 请求失败，代表接口异常或请求本身出错或业务请求被拒绝
     */
    public static final String ACK_Failure = "Failure";

    public BaijiCommonTypes() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The outer class has no instance fields, so the plain shallow copy is the whole clone.
        return super.clone();
    }

    public static class ResponseStatusType implements Serializable, Cloneable {
        private static final long serialVersionUID = 4959546608679542784L;

        /**
         * 1、如果值为“ACK_Success”表示本次请求成功（指请求成功，不代表业务部分逻辑执行成功，
         * 具体信息看
         * ErrorList，业务部分逻辑会根据不同情况直接填入到ErrorList中，而非做一个异常抛出）。
         * <p>
         * <p>
         * 2、如果值为空字符串、null 、ACK_Failure 表示请求或业务执行失败
         */
        @Expose
        @SerializedName(value = "Ack")
        public String ack;

        /**
         * 异常、错误信息描述列表。参数详见 <code>EbkErrorEntity<code/>。
         */
        @Expose
        @SerializedName(value = "Errors")
        public List<EbkErrorEntity> errors;

        /**
         * The extension.
         */
        @Expose
        @SerializedName(value = "Extension")
        public List<EbkExtensionEntity> extension;


        /**
         * Checks if is successful.
         *
         * @return true, if is successful
         */
        public boolean isSuccessful() {
            // Only the exact text Success gives true; null, empty, Failure or any other value
            // gives false.
            return ack != null && ACK_Success.equals(ack);
        }

        /**
         * Gets the error entity.
         *
         * @return the error entity
         */
        public EbkErrorEntity getErrorEntity() {
            // Prefers the first entry whose message is not blank. If every entry is null or blank,
            // it falls back to the first entry, which may itself be null. Example: [{message " "},
            // {message "Room full"}] returns the second entry, and [{message ""}] returns that
            // first entry. A null or empty list returns null.
            EbkErrorEntity ret = null;
            if (errors != null && !errors.isEmpty()) {
                for (int i = 0; i < errors.size(); i++) {
                    EbkErrorEntity obj = errors.get(i);
                    if (obj != null && !RetUtils.isNullOrWhiteSpace(obj.message)) {
                        ret = obj;
                        break;
                    }
                }
                if (ret == null) {
                    ret = errors.get(0);
                }
            }
            return ret;
        }

        @Override
        public ResponseStatusType clone() {
            try {
                // super.clone copies only the references, so both objects share the same lists
                // until they are replaced below.
                ResponseStatusType cloneObj = (ResponseStatusType) super.clone();
                if (cloneObj == null) {
                    return null;
                }

                if (errors != null) {
                    // An empty list is replaced by a new empty list rather than staying shared
                    // with the source.
                    if (errors.isEmpty()) {
                        cloneObj.errors = new ArrayList<EbkErrorEntity>();
                    } else {
                        List<EbkErrorEntity> cloneList = new ArrayList<EbkErrorEntity>();
                        // Each entry is cloned and null slots are kept, so positions line up with
                        // the source. An entry whose clone throws is logged and left out, which
                        // shifts the later positions.
                        for (EbkErrorEntity entity : errors) {
                            try {
                                if (entity == null) {
                                    cloneList.add(null);
                                } else {
                                    cloneList.add(entity.clone());
                                }
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                        cloneObj.errors = cloneList;
                    }
                }

                // Extensions are copied by the same rules as errors.
                if (extension != null) {
                    if (extension.isEmpty()) {
                        cloneObj.extension = new ArrayList<EbkExtensionEntity>();
                    } else {
                        List<EbkExtensionEntity> cloneList = new ArrayList<EbkExtensionEntity>();
                        for (EbkExtensionEntity entity : extension) {
                            try {
                                if (entity == null) {
                                    cloneList.add(null);
                                } else {
                                    cloneList.add(entity.clone());
                                }
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                        cloneObj.extension = cloneList;
                    }
                }
                return cloneObj;
            } catch (Exception e) {
                Logger.d(e);
            }
            // Reached only when the outer copy throws; the caller receives null, not a partial
            // copy.
            return null;
        }
    }

}
