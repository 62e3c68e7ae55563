// Stands in for the APM library's leak report (outside code): the leaked object's class and its
// reference path, with the common report fields.
package com.ctrip.apm.lib.core.leak;

import com.ctrip.apm.lib.core.BaseInfo;

public class LeakWithBaseInfo extends BaseInfo {
    public String leakClassName;
    public String referenceChain;
}
