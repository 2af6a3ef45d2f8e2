/*
 * Mutable name-and-id pair. Because cityid is 0 until set, an unset id cannot be told apart from
 * an id of 0.
 */
package com.zenbenor.seofast.app.entity;

/**
 * Plain data holder for one city.
 */
public class CityTabEntity {

    private String cityname;
    private int cityid;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }
}
