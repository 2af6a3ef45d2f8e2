/*
 * Holds three boxed Double filter values that are set once in the constructor and only read after
 * that. No setters exist, so a receiver sees exactly what the sender built. Any value may be null.
 */
package com.zenbenor.seofast.app.entity;

/**
 * EventBus event carrying the 3D case filter; 0.0 means no filter.
 */
public class Case3DScreenEvent {

    private Double roomType;
    private Double houseType;
    private Double areaType;

    public Case3DScreenEvent(Double roomType, Double houseType, Double areaType) {
        this.roomType = roomType;
        this.houseType = houseType;
        this.areaType = areaType;
    }

    public Double getRoomType() {
        return roomType;
    }

    public Double getHouseType() {
        return houseType;
    }

    public Double getAreaType() {
        return areaType;
    }
}
