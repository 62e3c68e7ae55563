package com.android.common.imagepicker.zzti.fengyongge.imagepicker.callback;

import java.util.ArrayList;

/**
 * 选图结果
 */
public abstract class ImagePickerCallback {

    /**
     * @param paths 选中图片的本地文件路径
     */
    public abstract void onPickSuccess(ArrayList<String> paths);

    /** 用户取消 */
    public abstract void onPickCancel();
}
