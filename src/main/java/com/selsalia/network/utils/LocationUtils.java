package com.selsalia.network.utils;

/**
 * The location that the page hands over, sent along when a post is published.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private String area;
    private String city;
    private String province;
    private String place;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
