/*
 * Holds a shared location's body. obtain fixes the coordinates, the name of their coordinate
 * system (cooType), the address and the country, and none of these has a setter. City, place name,
 * map thumbnail url, title and ext stay null until their setters fill them.
 */
package ctrip.android.imlib.sdk.model;

public class IMLocationMessage extends IMMessageContent {
    /**
     * Longitude comes before latitude, both here and in obtain's parameters, so every call must
     * pass lng first.
     */
    private double lng;
    private double lat;
    private String cooType;
    private String address;
    private String country;
    private String city;
    private String poiname;
    private String thumburl;
    private String title;
    private String ext;

    public static IMLocationMessage obtain(double lng, double lat, String cooType, String address, String country) {
        IMLocationMessage message = new IMLocationMessage();
        message.lng = lng;
        message.lat = lat;
        message.cooType = cooType;
        message.address = address;
        message.country = country;
        return message;
    }

    public double getLng() { return lng; }
    public double getLat() { return lat; }
    public String getCooType() { return cooType; }
    public String getAddress() { return address; }
    public String getCountry() { return country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPoiname() { return poiname; }
    public void setPoiname(String poiname) { this.poiname = poiname; }
    public String getThumburl() { return thumburl; }
    public void setThumburl(String thumburl) { this.thumburl = thumburl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}
