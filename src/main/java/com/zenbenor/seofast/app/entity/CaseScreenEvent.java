package com.zenbenor.seofast.app.entity;

/**
 * EventBus event carrying the ordinary case filter; an empty string means no filter.
 */
public class CaseScreenEvent {

    private String roomType;
    private String houseType;
    private String areaType;

    /**
     * Nothing here turns null into an empty string, so a null argument reaches subscribers as null
     * rather than as no filter.
     */
    public CaseScreenEvent(String roomType, String houseType, String areaType) {
        this.roomType = roomType;
        this.houseType = houseType;
        this.areaType = areaType;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getAreaType() {
        return areaType;
    }
}
