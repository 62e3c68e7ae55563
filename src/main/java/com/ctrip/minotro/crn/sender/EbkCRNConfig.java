/*
 * Holds default launch options for a CRN container. EbkCRNHelper serializes its public fields into
 * query parameters, so each field name becomes a parameter key and each value must stay a String.
 */
package com.ctrip.minotro.crn.sender;

import java.io.Serializable;

public class EbkCRNConfig implements Serializable {

    private static final long serialVersionUID = 414185839767555379L;

    public String platform = "android";
    public String dev = "false";
    public String CRNModuleName = "";
    public String CRNType = "1";
    public String isHideNavBar = "YES";
    public String inavbarhidden = "1";
}
