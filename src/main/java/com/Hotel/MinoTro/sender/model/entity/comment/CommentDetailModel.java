/*
 * Describes one guest comment with its pictures, hotel reply, Q replies and scores. mocks and mock
 * build random sample data from the nested models' own mocks. pres and pre make server data
 * non-null field by field, calling the nested models' pre or pres. canReply depends on that,
 * because it reads sourceid and the reply's replayid and expects them to have been filled.
 */
package com.Hotel.MinoTro.sender.model.entity.comment;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailModel implements Serializable {

    private static final long serialVersionUID = 2057932983273578562L;

    // 点评ID
    public Long commentid;

    // 点评人的UID
    public String userid;

    // 用户名
    public String username;

    // 点评内容
    public String content;

    // 点评时间
    public String addtime;

    // 图片列表
    public List<PictureModel> picturelist;

    // 点评回复
    public ReplayModel replaymodeldetail;

    // Q回复
    public List<QReplyViewViewModel> qreplylist;

    // 酒店房型信息
    public String hotelroominfo;

    // 入住时间字符串（仅作显示用）
    public String checkintimestr;

    // 订单ID
    public Long orderid;

    // 来源
    public Integer sourceid;

    public String sourcereviewid;

    // 是否推荐
    public Boolean isrecommend;

    // 额外内容
    public String extracontent;

    // 额外内容点评时间（仅作显示用）
    public String extraaddtime;

    // 是否允许显示IM联系客人按钮
    public boolean enableShowImContactGuest;

    // 点评的订单类型
    public String commentordertype;

    //总体评分
    public Double avgscore;
    //地段位置
    public Double locationscore;
    //设施设备
    public Double facilityscore;
    //干净卫生
    public Double healthscore;
    //服务态度
    public Double servicescore;
    //性价比
    public Double costscore;

    /**
     * The content text repeats between 1 and 50 times, because i runs from floor(random*50) down
     * to 0 inclusive. The nested lists get 10 pictures and 3 Q replies.
     */
    public static CommentDetailModel mock(int sourceId) {
        CommentDetailModel model = new CommentDetailModel();
        model.commentid = -1L;
        model.userid = "-1";
        model.username = "渣渣辉";
        model.content = "";
        for (int i = (int)(Math.random() * 50); i >= 0; --i) {
            model.content += "这戏一款全新的游戏。";
        }
        model.addtime = "/Date(1487053489965-0800)/";
        model.picturelist = PictureModel.mocks(10);
        model.replaymodeldetail = ReplayModel.mock();
        model.qreplylist = QReplyViewViewModel.mocks(3);
        model.hotelroominfo = "豪华大床房";
        model.checkintimestr = "2018-07-24";
        model.orderid = -1L;
        model.sourceid = sourceId;

        model.locationscore = 4.1;
        model.facilityscore = 4.2;
        model.healthscore = 4.3;
        model.servicescore = 4.4;
        model.avgscore = 4.5;
        model.costscore = 4.6;
        return model;
    }

    /**
     * A count of zero or less returns an empty list.
     */
    public static List<CommentDetailModel> mocks(int count, int sourceId) {
        List<CommentDetailModel> models = new ArrayList<>();

        for (int i = 0; i < count; ++i) {
            models.add(mock(sourceId));
        }

        return models;
    }

    /**
     * Client-only display state, left out by the Gson ignore marker.
     */
    @GsonIgnore
    public Boolean isCommentMaxLines;

    /**
     * This reduces to: source 9 can always reply, and other sources only while no reply exists.
     * For example, source 9 with replayid 5 gives true, and source 1 with replayid 5 gives false.
     * sourceid is unboxed here, so it must be set, as pre does. The stored hotel is read on every
     * call.
     */
    public boolean canReply() {
        boolean canRep = (replayModelDetailIsNull() && sourceid != 9) || sourceid == 9;

        // 归属为 SHT 的酒店不允许回复
        return canRep && !"SHT".equals(Storage.getHotel(EbkAppGlobal.getApplicationContext()).HotelBelongTo);
    }

    /**
     * After pre, replaymodeldetail is never null, but replayid stays null unless the server sent
     * one, so replayid is the real test.
     */
    public boolean replayModelDetailIsNull() {
        return replaymodeldetail == null || replaymodeldetail.replayid == null;
    }

    /**
     * Replaces each element in place, so the list passed in must support set. A null list becomes
     * a new empty list.
     */
    public static List<CommentDetailModel> pres(List<CommentDetailModel> models, int sourceId) {
        if (models == null) {
            models = new ArrayList<>();
        }

        for (int i = 0; i < models.size(); ++i) {
            models.set(i, pre(models.get(i), sourceId));
        }

        return models;
    }

    /**
     * Defaults are -1 for ids, "" for strings, 0.0 for scores and the caller's sourceId for the
     * source. sourcereviewid, isrecommend, extracontent, extraaddtime and commentordertype are
     * left as received.
     */
    private static CommentDetailModel pre(CommentDetailModel model, int sourceId) {
        if (model == null) {
            model = new CommentDetailModel();
        }
        if (model.commentid == null) {
            model.commentid = -1L;
        }
        if (model.userid == null) {
            model.userid = "-1";
        }
        if (model.username == null) {
            model.username = "";
        }
        if (model.content == null) {
            model.content = "";
        }
        if (model.addtime == null) {
            model.addtime = "";
        }
        // After these calls, picturelist and qreplylist are non-null lists and replaymodeldetail
        // is a non-null object.
        model.picturelist = PictureModel.pres(model.picturelist);
        model.replaymodeldetail = ReplayModel.pre(model.replaymodeldetail);
        model.qreplylist = QReplyViewViewModel.pres(model.qreplylist);

        if (model.hotelroominfo == null) {
            model.hotelroominfo = "";
        }

        if (model.checkintimestr == null) {
            model.checkintimestr = "";
        }

        if (model.orderid == null) {
            model.orderid = -1L;
        }

        if (model.sourceid == null) {
            model.sourceid = sourceId;
        }

        if (model.locationscore == null) {
            model.locationscore = 0.0;
        }

        if (model.facilityscore == null) {
            model.facilityscore = 0.0;
        }

        if (model.healthscore == null) {
            model.healthscore = 0.0;
        }

        if (model.servicescore == null) {
            model.servicescore = 0.0;
        }

        if (model.avgscore == null) {
            model.avgscore = 0.0;
        }

        if (model.costscore == null) {
            model.costscore = 0.0;
        }

        return model;
    }
}
