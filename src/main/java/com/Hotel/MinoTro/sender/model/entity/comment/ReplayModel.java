/*
 * The hotel's reply to a comment, with its review state in contentstatus. mock builds random
 * samples. pre fills defaults so CommentDetailModel always has a non-null reply object.
 * getStatusMsg maps the state to a localized label.
 */
package com.Hotel.MinoTro.sender.model.entity.comment;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.io.Serializable;

public class ReplayModel implements Serializable {
    private static final long serialVersionUID = 7474220279091631837L;

    // 回复ID
    public Long replayid;
    // 用户ID
    public Integer userid;
    // 回复标识
    public String replaytoken;

    // 回复内容
    public String replaycontent;
    // 真实的回复内容
    public String realreplaycontent;

    // 用户名 回复者的名称
    public String replayusername;
    // 回复属于哪个部门
    public String replaydepartment;

    // 回复内容里面的敏感词
    public String sensitiveword;
    // 回复的创建时间
    public String addtime;

    // 状态 F：审核不通过，U：审核中
    public String contentstatus;

    /**
     * As in the Q reply mock, the state is "U" about 33% of the time, "T" about 44% and "F" about
     * 23%. The content repeats 1 to 20 times.
     */
    public static ReplayModel mock() {
        ReplayModel model = new ReplayModel();

        model.userid = -1;
        model.replayid = -1L;
        model.replaytoken = "";
        model.replaycontent = "";
        for (int i = (int)(Math.random() * 20); i >= 0; --i) {
            model.replaycontent += "你点评的很到位。";
        }
        model.replayusername = "王宝强";
        if (Math.random() < 0.33) {
            model.contentstatus = "U";
        } else if (Math.random() < 0.66) {
            model.contentstatus = "T";
        } else {
            model.contentstatus = "F";
        }
        model.addtime = "/Date(1487053489965-0800)/";

        return model;
    }

    /**
     * replayid is left null when absent, so CommentDetailModel.replayModelDetailIsNull can still
     * tell that no reply exists. contentstatus defaults to "T", which getStatusMsg maps to "".
     */
    public static ReplayModel pre(ReplayModel model) {
        if (model == null) {
            model = new ReplayModel();
        }

        if (model.userid == null) {
            model.userid = -1;
        }

        if (model.replayid == null) {
            model.replayid = null;
        }

        if (model.replaytoken == null) {
            model.replaytoken = "";
        }

        if (model.replaycontent == null) {
            model.replaycontent = "";
        }

        if (model.replayusername == null) {
            model.replayusername = "";
        }

        if (model.contentstatus == null) {
            model.contentstatus = "T";
        }

        if (model.addtime == null) {
            model.addtime = "";
        }
        return model;
    }

    @GsonIgnore
    public Boolean isCommentMaxLines;

    /**
     * The string comparisons accept a null contentstatus, which falls through to "".
     */
    public String getStatusMsg(){
        if ("U".equals(contentstatus)) {
            return EbkAppGlobal.getApplicationContext().getString(R.string.comment_under_review);
        } else if ("F".equals(contentstatus)){
            return EbkAppGlobal.getApplicationContext().getString(R.string.comment_audit_failed);
        } else {
            return "";
        }
    }
}
