package ctrip.business.share;

import java.io.Serializable;

/**
 * An extra entry of the share dialog set by the business: its title, icon URL and the link opened
 * when it is tapped.
 */
public class CTShareCustomItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String iconUrl;
    public String link;
}
