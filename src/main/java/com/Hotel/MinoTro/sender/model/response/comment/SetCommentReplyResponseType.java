/*
 * Answer type of setCommentReply that adds no fields to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.comment;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of setCommentReply: status only.
 */
public class SetCommentReplyResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 19404977351120L;
}
