// Stands in for the localization library's exception thrown when the language site list can't be
// read.
package com.ctrip.ibu.localization.site.exception;

public class LocaleLoadException extends Exception {
    public LocaleLoadException() {
        super("locale list could not be loaded");
    }
}
