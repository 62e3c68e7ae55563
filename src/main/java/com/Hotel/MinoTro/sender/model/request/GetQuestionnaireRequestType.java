package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getQuestionnaireUrl: the common request fields identify the user.
 */
public class GetQuestionnaireRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 29711122087895L;
}
