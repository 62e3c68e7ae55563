/*
 * A plain Serializable record of one album: its name, image count and most recent image path are
 * set once in the constructor and then only read back through getters.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.model;

import java.io.Serializable;

/**
 * 相册：名称、图片数、最近一张图片的路径、是否为当前选中的相册
 */
public class AlbumModel implements Serializable {
    /**
     * Fixed at 1 so that saved or passed copies stay readable while the field list stays the same.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private int count;
    private final String recent;
    private boolean check;

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return check;
    }
}
