/*
 * One Q reply to a comment, with its review status. mock and mocks build random samples. pres only
 * makes a null list empty. getStatusMsg maps replystatus to a localized label.
 */
package com.Hotel.MinoTro.sender.model.entity.comment;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QReplyViewViewModel implements Serializable {

    private static final long serialVersionUID = -1360009904576943014L;

    // Q回复ID
    public Long id;

    // Q回复编号
    public Long rid;

    // 父级ID
    public Long pid;

    // 回复内容
    public String replycontent;

    // 回复时间
    public String replytime;

    // 点评的修改标记
    public String replaytoken;

    public String reason;

    // 回复的状态，0：审核中，3：审核失败
    public Integer replystatus;

    public Boolean ctripreply;

    public Integer isowner;

    /**
     * The two status draws are independent. Status 0 comes about 33% of the time, 2 about
     * 0.67×0.66 ≈ 44%, and 3 about 23%. The content repeats 1 to 20 times.
     */
    public static QReplyViewViewModel mock() {
        QReplyViewViewModel model = new QReplyViewViewModel();
        model.replaytoken = "";
        model.id = -1L;
        if (Math.random() < 0.33) {
            model.replystatus = 0;
        } else if (Math.random() < 0.66) {
            model.replystatus = 2;
        } else {
            model.replystatus = 3;
        }

        if (Math.random() < 0.5) {
            model.ctripreply = true;
        } else {
            model.ctripreply = false;
        }
        model.replytime = "/Date(1487053489965-0800)/";
        model.replycontent = "";
        for (int i = (int)(Math.random() * 20); i >= 0; --i) {
            model.replycontent += "我是在去哪儿这边回复这条点评的。";
        }
        return model;
    }

    public static List<QReplyViewViewModel> mocks(int count) {
        List<QReplyViewViewModel> models = new ArrayList<>();

        for (int i = 0; i < count; ++i) {
            models.add(mock());
        }

        return models;
    }

    /**
     * Unlike CommentDetailModel.pres, the elements are not filled with defaults.
     */
    public static List<QReplyViewViewModel> pres(List<QReplyViewViewModel> models) {
        if (models == null) {
            models = new ArrayList<>();
        }

        return models;
    }

    @GsonIgnore
    public Boolean isCommentMaxLines;

    /**
     * replystatus is unboxed, so it must be set, since pres does not fill it. 0 gives "under
     * review", 3 gives "audit failed", and any other value, such as 2 from mock, gives "".
     */
    public String getStatusMsg(){
        if (replystatus == 0) {
            return EbkAppGlobal.getApplicationContext().getString(R.string.comment_under_review);
        } else if (replystatus == 3){
            return EbkAppGlobal.getApplicationContext().getString(R.string.comment_audit_failed);
        } else {
            return "";
        }
    }
}
