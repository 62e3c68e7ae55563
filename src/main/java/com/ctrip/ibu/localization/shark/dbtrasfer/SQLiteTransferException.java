package com.ctrip.ibu.localization.shark.dbtrasfer;

/**
 * Copying the bundled translation database into place failed.
 */
public class SQLiteTransferException extends Exception {
    public SQLiteTransferException(String message) {
        super(message);
    }

    public SQLiteTransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
