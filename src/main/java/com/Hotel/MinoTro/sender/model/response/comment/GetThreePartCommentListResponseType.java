/*
 * Page of third-party comments with overall and per-aspect ratings, per-channel totals and the
 * user's name and department. mock fills a page with fixed ratings and ten comments built for the
 * given channel. pre takes a received response, defaults its paging and rating fields, and hands
 * the comment list to CommentDetailModel.pres with the same channel.
 */
package com.Hotel.MinoTro.sender.model.response.comment;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel;

import java.util.List;

public class GetThreePartCommentListResponseType extends EbkBaseResponse {

    private static final long serialVersionUID = -4639495355574289312L;

    public Integer pagecount;
    public Integer notrecommendcount;
    public Integer recommendcount;

    public Double ratingall;
    public Double ratinglocation;
    public Double ratingfacility;
    public Double ratingservice;
    public Double ratingroom;
    public Double ratingcost;
    
    /**
     * pre leaves this and every count, per-channel and user field below unchanged, so they can
     * still be null after it runs.
     */
    public Integer commentount;
    public Double ctripratingall;
    public Integer ctripcommentcount;
    public Double qunarratingall;
    public Integer qunarcommentcount;
    public Double elongratingall;
    public Integer elongcommentcount;

    public Integer notrecommendedcommentcount;
    public Integer recommendcommentcount;
    public Integer imagecommentcount;

    public Integer currentpageindex;
    public String myusername;
    public String mydepartment;
    public List<CommentDetailModel> commentlist;

    /**
     * The channel is only forwarded to CommentDetailModel.mocks; every rating is 4.5 and the page
     * is 1 of 2.
     */
    public static GetThreePartCommentListResponseType mock(int channel) {
        GetThreePartCommentListResponseType instance = new GetThreePartCommentListResponseType();
        instance.pagecount = 2;
        instance.ratingall = 4.5;
        instance.ratinglocation = 4.5;
        instance.ratingfacility = 4.5;
        instance.ratingservice = 4.5;
        instance.ratingroom = 4.5;
        instance.ratingcost = 4.5;
        instance.currentpageindex = 1;
        instance.commentlist = CommentDetailModel.mocks(10, channel);
        return instance;
    }


    /**
     * Mutates and returns its argument, or a new instance when the argument is null.
     */
    public static GetThreePartCommentListResponseType pre(GetThreePartCommentListResponseType pre, int channel) {
        if (pre == null) {
            pre = new GetThreePartCommentListResponseType();
        }
        // Page fields default to 1 rather than 0, so a response with no paging reads as page 1 of
        // 1; ratings default to 0.0.
        if (pre.pagecount == null) {
            pre.pagecount = 1;
        }
        if (pre.ratingall == null) {
            pre.ratingall = 0.0;
        }
        if (pre.ratinglocation == null) {
            pre.ratinglocation = 0.0;
        }
        if (pre.ratingfacility == null) {
            pre.ratingfacility = 0.0;
        }
        if (pre.ratingservice == null) {
            pre.ratingservice = 0.0;
        }
        if (pre.ratingroom == null) {
            pre.ratingroom = 0.0;
        }
        if (pre.ratingcost == null) {
            pre.ratingcost = 0.0;
        }
        if (pre.currentpageindex == null) {
            pre.currentpageindex = 1;
        }

        // Runs even when the list is null, leaving that case to CommentDetailModel.pres.
        pre.commentlist = CommentDetailModel.pres(pre.commentlist, channel);
        return pre;
    }
}
