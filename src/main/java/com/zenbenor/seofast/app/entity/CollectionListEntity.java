/*
 * Plain mutable holder for one list entry's data. It covers the entry's own text, image and type
 * fields, a parent id and title, the posting user's details, like, collection and comment
 * counters, and per-entry int flags. There is no constructor, logic or validation. Each getter
 * returns the field as stored and each setter overwrites it. Unset fields keep Java defaults: 0
 * for ints, false for booleans and null for references.
 */
package com.zenbenor.seofast.app.entity;

import java.util.List;

public class CollectionListEntity {

    /**
     * Id, PId and PTitle are set independently, so setting PId does not load or change PTitle;
     * callers that change the parent must set both.
     */
    private int Id;
    private String Title;
    private int PId;
    private String PTitle;
    /**
     * Stored as a boolean with accessors isIsHot/setIsHot, unlike the int flags below; it reads
     * false until set.
     */
    private boolean IsHot;
    private String ImgUrl;
    /**
     * RoomType, AreaType and HouseType are Strings here, so whatever text is set comes back
     * unchanged with no parsing or lookup.
     */
    private String RoomType;
    private String AreaType;
    private String HouseType;
    private String AnswerContent;
    /**
     * Lower-case field whose accessors are getAType/setAType; it is an int that reads 0 until set.
     */
    private int aType;
    private String PubTime;
    private int AppUserId;
    private String AppUserName;
    private String AppUserHeadImg;
    private int AppUserSex;

    /**
     * IsLike, IsCollection, IsPayBond and IsVip are package-private ints. Other classes in this
     * package can read or write them without the accessors, and any int value is accepted.
     */
    int IsLike;
    int IsCollection;
    /**
     * These counters are not tied to the flags above: setIsLike leaves LikeCount as it was, so a
     * change to one must be paired with a separate update of the other.
     */
    private int LikeCount;
    private int CollectionCount;
    private int CommentCount;
    private String Route;
    /**
     * Null until set. The setter stores the list reference it is given and the getter returns that
     * same object, so edits made through either side are shared.
     */
    private List<String> AnswerImgList;

    int IsPayBond;

    int IsVip;

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    public int getIsPayBond() {
        return IsPayBond;
    }

    public void setIsPayBond(int isPayBond) {
        IsPayBond = isPayBond;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public int getAType() {
        return aType;
    }

    public void setAType(int aType) {
        this.aType = aType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getPId() {
        return PId;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public String getPTitle() {
        return PTitle;
    }

    public void setPTitle(String PTitle) {
        this.PTitle = PTitle;
    }

    public boolean isIsHot() {
        return IsHot;
    }

    public void setIsHot(boolean isHot) {
        IsHot = isHot;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getRoomType() {
        return RoomType;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public String getAreaType() {
        return AreaType;
    }

    public void setAreaType(String areaType) {
        AreaType = areaType;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getAnswerContent() {
        return AnswerContent;
    }

    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }

    /**
     * Declared as Object, so it can hold a value of any type. Callers must check the runtime type
     * before casting, and it reads null until set.
     */
    private Object hstype;

    public Object getHstype() {
        return hstype;
    }

    public void setHstype(Object hstype) {
        this.hstype = hstype;
    }

    public String getPubTime() {
        return PubTime;
    }

    public void setPubTime(String pubTime) {
        PubTime = pubTime;
    }

    public int getAppUserId() {
        return AppUserId;
    }

    public void setAppUserId(int appUserId) {
        AppUserId = appUserId;
    }

    public String getAppUserName() {
        return AppUserName;
    }

    public void setAppUserName(String appUserName) {
        AppUserName = appUserName;
    }

    public String getAppUserHeadImg() {
        return AppUserHeadImg;
    }

    public void setAppUserHeadImg(String appUserHeadImg) {
        AppUserHeadImg = appUserHeadImg;
    }

    public int getAppUserSex() {
        return AppUserSex;
    }

    public void setAppUserSex(int appUserSex) {
        AppUserSex = appUserSex;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        CollectionCount = collectionCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    /**
     * Returns the stored reference itself, or null if setAnswerImgList was never called, so
     * callers should check for null before iterating.
     */
    public List<String> getAnswerImgList() {
        return AnswerImgList;
    }

    public void setAnswerImgList(List<String> answerImgList) {
        AnswerImgList = answerImgList;
    }
}
