/*
 * One picture attached to a comment. There are mock helpers for sample lists, and pres turns a
 * null list into an empty one, so CommentDetailModel.pre always leaves picturelist non-null.
 */
package com.Hotel.MinoTro.sender.model.entity.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureModel implements Serializable {

    private static final long serialVersionUID = 5486696460697887317L;

    // 图片ID
    public Long pictureid;

    public String path;

    public static PictureModel mock() {
        PictureModel model = new PictureModel();
        model.pictureid = -1L;
        model.path = "http://s7.sinaimg.cn/large/002YCMSRzy6NjIfuK5Ue6";

        return model;
    }

    public static List<PictureModel> mocks(int count) {
        List<PictureModel> models = new ArrayList<>();

        for (int i = 0; i < count; ++i) {
            models.add(mock());
        }

        return models;
    }

    /**
     * Only the list itself is checked; null elements pass through unchanged.
     */
    public static List<PictureModel> pres(List<PictureModel> models) {
        if (models == null) {
            models = new ArrayList<>();
        }

        return models;
    }
}
