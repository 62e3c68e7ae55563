/*
 * Request body pairing a form id with a new receiver string.
 */
package com.Hotel.MinoTro.sender.model;

public class UpdateReceiverRequestType {

    public long formId;
    public String receiver;
}
