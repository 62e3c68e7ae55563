/*
 * Callback that receives each crash's stack trace and timestamped report text.
 */
package com.android.app.crash;

import java.io.StringWriter;

public interface ICrash {

    void crash(StringWriter errStack,String errInfo);
}
