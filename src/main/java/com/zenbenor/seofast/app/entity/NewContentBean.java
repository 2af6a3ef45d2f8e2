/*
 * Plain mutable holder for one news entry. It holds the id, title, cover image, content, the
 * EasyLike count, author name and image, and two int flags. Getters return exactly what the
 * setters stored, with no validation.
 */
package com.zenbenor.seofast.app.entity;

public class NewContentBean {

    private int NewsId;
    private String NewsTitle;
    private String CoverImg;
    private String NewsContent;
    /**
     * An int that reads 0 until setEasyLike stores a value; nothing in the class increments it.
     */
    private int EasyLike;
    private String Author;
    private String AuthorImg;

    /**
     * Package-private ints, reachable directly within this package; any int value is accepted and
     * both read 0 until set.
     */
    int IsVip;
    int IsPayBond;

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

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    public int getEasyLike() {
        return EasyLike;
    }

    public void setEasyLike(int easyLike) {
        EasyLike = easyLike;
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
}
