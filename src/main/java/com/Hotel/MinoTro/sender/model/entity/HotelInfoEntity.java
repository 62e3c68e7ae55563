/*
 * Serializable hotel record with ids, company, names, city, province, country, star rating, owner
 * string and a flag, each behind plain getters and setters that store and return values unchanged.
 */
package com.Hotel.MinoTro.sender.model.entity;

import java.io.Serializable;

public class HotelInfoEntity implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 2922734702392517091L;
    private int hotelId;
    private int masterHotelId;
    private int hotelCompany;
    private String hotelName;
    private String hotelEname;
    private int city;
    private String cityName;
    private String cityEname;
    private int province;
    private String provinceName;
    private String provinceEname;
    private int country;
    private int star;
    private String hotelBelongTo;
    /**
     * The field starts with a lowercase c, but the accessors are getCPRflag and setCPRflag, so
     * bean introspection names the property CPRflag.
     */
    private int cPRflag;

    /**
     * Int fields default to 0 until set, so 0 cannot be told apart from an unset value.
     */
    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public int getMasterHotelId() {
        return masterHotelId;
    }

    public void setMasterHotelId(int masterHotelId) {
        this.masterHotelId = masterHotelId;
    }

    public int getHotelCompany() {
        return hotelCompany;
    }

    public void setHotelCompany(int hotelCompany) {
        this.hotelCompany = hotelCompany;
    }

    /**
     * String getters return null when never set; no empty-string substitution happens here.
     */
    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelEname() {
        return hotelEname;
    }

    public void setHotelEname(String hotelEname) {
        this.hotelEname = hotelEname;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityEname() {
        return cityEname;
    }

    public void setCityEname(String cityEname) {
        this.cityEname = cityEname;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceEname() {
        return provinceEname;
    }

    public void setProvinceEname(String provinceEname) {
        this.provinceEname = provinceEname;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getHotelBelongTo() {
        return hotelBelongTo;
    }

    public void setHotelBelongTo(String hotelBelongTo) {
        this.hotelBelongTo = hotelBelongTo;
    }

    public int getCPRflag() {
        return cPRflag;
    }

    public void setCPRflag(int cPRflag) {
        this.cPRflag = cPRflag;
    }

}
