/*
 * Reports, for the ctrip, qunar and elong channels, whether a mapping exists, whether replies are
 * pending, how many, and a CommentCountModel summary. mock builds a fully populated instance with
 * fixed values, while pre normalizes a received one so callers can read every field without null
 * checks. pre works in place and returns the object it filled.
 */
package com.Hotel.MinoTro.sender.model.response.comment;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.comment.CommentCountModel;

import org.jetbrains.annotations.NotNull;

public class GetHasThreePartCommentResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 937776079755784057L;
    public Boolean hasctripmapping;//是否映射 true : false
    public Boolean hasqunarmapping;//是否映射 true : false
    public Boolean haselongmapping;//是否映射 true : false
    public Boolean hasctripunreply;//是否有待点评回复 true : false
    public Boolean hasqunarunreply;//是否有待点评回复 true : false
    public Boolean haselongunreply;//是否有待点评回复 true : false
    public Integer ctripunreplycount;//待点评回复量
    public Integer qunarunreplycount;//待点评回复量
    public Integer elongunreplycount;//待点评回复量
    /**
     * Each summary goes through CommentCountModel.pre inside pre, so its null handling is left to
     * that method.
     */
    public CommentCountModel ctripcount;
    public CommentCountModel qunarcount;
    public CommentCountModel elongcount;

    /**
     * Sets every flag to true, gives unreply counts of 100, 50 and 0, and fills each summary from
     * CommentCountModel.mock.
     */
    public static GetHasThreePartCommentResponseType mock() {
        GetHasThreePartCommentResponseType instance = new GetHasThreePartCommentResponseType();
        instance.hasctripmapping = true;
        instance.hasqunarmapping = true;
        instance.haselongmapping = true;
        instance.hasctripunreply = true;
        instance.hasqunarunreply = true;
        instance.haselongunreply = true;
        instance.ctripunreplycount = 100;
        instance.qunarunreplycount = 50;
        instance.elongunreplycount = 0;
        instance.ctripcount = CommentCountModel.mock();
        instance.qunarcount = CommentCountModel.mock();
        instance.elongcount = CommentCountModel.mock();
        return instance;
    }

    /**
     * Fills each null Boolean with false and each null count with 0, keeping values already set;
     * e.g. a response with only ctripunreplycount = 5 comes back with that 5, the other counts 0
     * and every flag false.
     */
    public static GetHasThreePartCommentResponseType pre(@NotNull GetHasThreePartCommentResponseType pre) {
        // A null argument is replaced by a new instance, so the result is never null.
        if (pre == null) {
            pre = new GetHasThreePartCommentResponseType();
        }
        if (pre.hasctripmapping == null) {
            pre.hasctripmapping = false;
        }
        if (pre.hasqunarmapping == null) {
            pre.hasqunarmapping = false;
        }
        if (pre.haselongmapping == null) {
            pre.haselongmapping = false;
        }
        if (pre.hasctripunreply == null) {
            pre.hasctripunreply = false;
        }
        if (pre.hasqunarunreply == null) {
            pre.hasqunarunreply = false;
        }
        if (pre.haselongunreply == null) {
            pre.haselongunreply = false;
        }
        if (pre.ctripunreplycount == null) {
            pre.ctripunreplycount = 0;
        }
        if (pre.qunarunreplycount == null) {
            pre.qunarunreplycount = 0;
        }
        if (pre.elongunreplycount == null) {
            pre.elongunreplycount = 0;
        }
        pre.ctripcount = CommentCountModel.pre(pre.ctripcount);
        pre.qunarcount = CommentCountModel.pre(pre.qunarcount);
        pre.elongcount = CommentCountModel.pre(pre.elongcount);
        return pre;
    }
}
