/*
 * Plain mutable holder for one topic entry. It holds the id, title, image, hot flag, topic and
 * discussion text, discussion count and a list of user images. Each getter returns what its setter
 * last stored.
 */
package com.zenbenor.seofast.app.entity;

import java.util.List;

public class MoreTopicsListBean {

    boolean IsHot;

    String TopicsContent;
    String DiscussContent;

    /**
     * The accessors are named isHot/setHot, so under JavaBeans naming the property is "hot". This
     * differs from the isIsHot-style accessors in the other entities.
     */
    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public String getTopicsContent() {
        return TopicsContent;
    }

    public void setTopicsContent(String topicsContent) {
        TopicsContent = topicsContent;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String discussContent) {
        DiscussContent = discussContent;
    }

    private int Id;
    private String TopicsTitle;
    private String TopicsImg;
    /**
     * Set independently of UserImgList, so adding images to the list does not change this count.
     */
    private int DiscussCount;
    /**
     * Declared as List<?>, so the element type is unknown: reads yield Object and callers must
     * cast, while the setter accepts a list of any element type. It is null until set.
     */
    private List<?> UserImgList;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTopicsTitle() {
        return TopicsTitle;
    }

    public void setTopicsTitle(String TopicsTitle) {
        this.TopicsTitle = TopicsTitle;
    }

    public String getTopicsImg() {
        return TopicsImg;
    }

    public void setTopicsImg(String TopicsImg) {
        this.TopicsImg = TopicsImg;
    }

    public int getDiscussCount() {
        return DiscussCount;
    }

    public void setDiscussCount(int DiscussCount) {
        this.DiscussCount = DiscussCount;
    }

    public List<?> getUserImgList() {
        return UserImgList;
    }

    public void setUserImgList(List<?> UserImgList) {
        this.UserImgList = UserImgList;
    }
}
