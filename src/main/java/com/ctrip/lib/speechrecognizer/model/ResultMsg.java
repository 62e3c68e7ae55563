/*
 * Pairs an ErrorCode with a text value; InitializedState.startRecord puts the generated session id
 * in the text even when the code reports an error.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

public class ResultMsg {
    private String         text;
    private ErrorCode errorCode;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
