/*
 * Answer type of deleteCommentReply that adds no fields to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.comment;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of deleteCommentReply: status only.
 */
public class DeleteCommentReplyResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 23425056267781L;
}
