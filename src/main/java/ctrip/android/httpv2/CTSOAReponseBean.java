/*
 * Holds the SOA response envelope: ack, errors, extensions and timestamp. Two package-private
 * reads decide success from Ack and find the "sauth" extension value.
 */
package ctrip.android.httpv2;

import ctrip.foundation.util.StringUtil;

import java.util.List;

public class CTSOAReponseBean {

    public String Ack;
    public List<SOAReponseErrors> Errors;
    public List<SOAReponseExtension> Extension;
    public String Timestamp;

    boolean isSOASuccess() {
        // Only an Ack of "failure", in any letter case, counts as failed. Values such as "Success"
        // or "Warning" pass.
        return !StringUtil.equalsIgnoreCase(Ack, "failure");
    }

    String getSAuth() {
        if (Extension == null)
            return null;
        for (SOAReponseExtension extension : Extension) {
            // The first extension whose Id exactly matches "sauth" wins.
            if (StringUtil.equals(extension.Id, "sauth")) {
                return extension.Value;
            }
        }
        return null;
    }

    public static class SOAReponseExtension {
        public String Id;
        public String Value;
    }

    public static class SOAReponseErrors {
        public String ErrorClassification;
        public String ErrorCode;
        public String Message;
        public String SeverityCode;
    }
}
