package com.android.common.photo.utils;

import java.io.File;

public class DestFileUtil {
    public static String getImgUrl(String imgPath) {
        if (StringUtil.emptyOrNull(imgPath)) {
            return "";
        }
        if (imgPath.length() < 5) return "";
        String url = "";
        File file = new File(imgPath);
        String root = "file://" + file.getAbsolutePath();
        File file2 = new File(root);
        if (file2.exists()) {
            url = "file:///" + imgPath;
        } else {
            System.out.println("note exists");
            url = "file:///" + imgPath;
        }
        return url;
    }
}
