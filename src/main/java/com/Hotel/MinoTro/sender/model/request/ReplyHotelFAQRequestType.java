package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of replyHotelFAQ: the question answered and the answer.
 */
public class ReplyHotelFAQRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 9882580645284L;

    public String askId;
    public String content;
}
