/*
 * Plain mutable holder for one discussion post under a topic. It holds the post, topic and user
 * ids, user details and sex, content and title, counters and per-post int flags, add time and
 * images. It implements Serializable so instances can be written and read with Java object
 * serialization.
 */
package com.zenbenor.seofast.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and previously written streams then fail to
 * deserialize.
 */
public class TopicsDiscussEntity implements Serializable {

    private int Id;
    private int TopicsId;
    private int AppUserId;
    private String AppUserName;
    private String AppUserHeadImg;
    private String DiscussContent;
    /**
     * The counters are separate from the IsLike and IsCollection flags: setting a flag leaves the
     * matching count unchanged.
     */
    private int LikeCount;
    private int CommentCount;
    private int CollectionCount;
    private String AddTime;
    /**
     * For serialization to succeed, the stored list object must itself be Serializable, for
     * example an ArrayList. Otherwise writing the entity throws NotSerializableException.
     */
    private List<String> DiscussImgList;

    /**
     * Package-private fields that other classes in this package can read or write directly. The
     * int flags accept any value.
     */
    int IsCollection;
    int IsLike;
    String Title;
    /**
     * An int that reads 0 until set; the class assigns no meaning to its values.
     */
    int Sex;

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getTopicsId() {
        return TopicsId;
    }

    public void setTopicsId(int TopicsId) {
        this.TopicsId = TopicsId;
    }

    public int getAppUserId() {
        return AppUserId;
    }

    public void setAppUserId(int AppUserId) {
        this.AppUserId = AppUserId;
    }

    public String getAppUserName() {
        return AppUserName;
    }

    public void setAppUserName(String AppUserName) {
        this.AppUserName = AppUserName;
    }

    public String getAppUserHeadImg() {
        return AppUserHeadImg;
    }

    public void setAppUserHeadImg(String AppUserHeadImg) {
        this.AppUserHeadImg = AppUserHeadImg;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String DiscussContent) {
        this.DiscussContent = DiscussContent;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int CollectionCount) {
        this.CollectionCount = CollectionCount;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public List<String> getDiscussImgList() {
        return DiscussImgList;
    }

    public void setDiscussImgList(List<String> DiscussImgList) {
        this.DiscussImgList = DiscussImgList;
    }
}
