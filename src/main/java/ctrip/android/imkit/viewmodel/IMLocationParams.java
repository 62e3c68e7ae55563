package ctrip.android.imkit.viewmodel;

import java.io.Serializable;

/**
 * A place picked to send: coordinates, address, country, city, place name and map thumbnail.
 */
public class IMLocationParams implements Serializable {
    public double lng;
    public double lat;
    public String address;
    public String country;
    public String city;
    public String poiname;
    public String thumburl;
}
