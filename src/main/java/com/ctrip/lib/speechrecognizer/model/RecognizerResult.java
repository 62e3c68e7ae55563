/*
 * Mutable holder for one recognized text string.
 */
package com.ctrip.lib.speechrecognizer.model;

public class RecognizerResult {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s;
    }
}
