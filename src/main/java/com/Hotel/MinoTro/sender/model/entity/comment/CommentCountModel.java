/*
 * Carries the four comment totals shown to the hotel. mock supplies fixed sample numbers. pre
 * turns a possibly null server result into one whose counts are all non-null, so callers can unbox
 * them without checks.
 */
package com.Hotel.MinoTro.sender.model.entity.comment;

import java.io.Serializable;

public class CommentCountModel implements Serializable {

    private static final long serialVersionUID = 2822373159694494936L;

    //点评总数
    public Integer commentcount;

    //差评总数
    public Integer notrecommendedcommentcount;

    //好评总数
    public Integer recommendcommentcount;

    //带图点评总数
    public Integer imagecommentcount;

    /**
     * Sample figures: 100 total, 10 negative, 20 positive, 30 with pictures.
     */
    public static CommentCountModel mock() {
        CommentCountModel model = new CommentCountModel();

        model.commentcount = 100;
        model.notrecommendedcommentcount = 10;
        model.recommendcommentcount = 20;
        model.imagecommentcount = 30;

        return model;
    }

    /**
     * Changes and returns the same object when it is non-null; a null input yields a new object
     * with every count 0.
     */
    public static CommentCountModel pre(CommentCountModel model) {
        if (model == null) {
            model = new CommentCountModel();
        }
        if (model.commentcount == null) {
            model.commentcount = 0;
        }
        if (model.notrecommendedcommentcount == null) {
            model.notrecommendedcommentcount = 0;
        }
        if (model.recommendcommentcount == null) {
            model.recommendcommentcount = 0;
        }
        if (model.imagecommentcount == null) {
            model.imagecommentcount = 0;
        }
        return model;
    }
}
