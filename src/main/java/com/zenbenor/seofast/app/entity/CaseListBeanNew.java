/*
 * Mutable holder for one list case. Its fields start with capital letters, so each setter assigns
 * without this.: for example, setId(int id) writes Id because id and Id differ only in case. Ints
 * default to 0 and Strings to null until set. No field is validated.
 */
package com.zenbenor.seofast.app.entity;

/**
 * Plain data holder for one ordinary case in the case lists and the home banner.
 */
public class CaseListBeanNew {

    /**
     * Id and Alid are two separate ints, and nothing here ties one to the other.
     */
    private int Id;
    private int Alid;
    private String AnliTitle;
    private String AnliContent;
    private String Minpic;
    private int LikeCount;
    private int IsCollection;
    /**
     * HouseType, AreaType and RoomType are Strings, the same type the ordinary case filter event
     * carries.
     */
    private String HouseType;
    private String AreaType;
    private String RoomType;
    private String Author;
    private String AuthorImg;
    /**
     * IsVip and IsPayBond are ints rather than booleans; this class puts no range on them.
     */
    private int IsVip;
    private int IsPayBond;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getAlid() {
        return Alid;
    }

    public void setAlid(int alid) {
        Alid = alid;
    }

    public String getAnliTitle() {
        return AnliTitle;
    }

    public void setAnliTitle(String anliTitle) {
        AnliTitle = anliTitle;
    }

    public String getAnliContent() {
        return AnliContent;
    }

    public void setAnliContent(String anliContent) {
        AnliContent = anliContent;
    }

    public String getMinpic() {
        return Minpic;
    }

    public void setMinpic(String minpic) {
        Minpic = minpic;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getAreaType() {
        return AreaType;
    }

    public void setAreaType(String areaType) {
        AreaType = areaType;
    }

    public String getRoomType() {
        return RoomType;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getAuthorImg() {
        return AuthorImg;
    }

    public void setAuthorImg(String authorImg) {
        AuthorImg = authorImg;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public int getIsPayBond() {
        return IsPayBond;
    }

    public void setIsPayBond(int isPayBond) {
        IsPayBond = isPayBond;
    }
}
