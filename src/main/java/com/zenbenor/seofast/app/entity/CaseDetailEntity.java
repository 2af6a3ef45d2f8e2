/*
 * Mutable holder that groups one case's data into three parts: a ZsalModelBean, a list of
 * ImgListBean and a DecorateEntity. Each part is stored and returned through plain setters and
 * getters. They pass the same reference in and out, with no validation and no copying. The two
 * nested beans are static, so each can be created on its own without an outer instance.
 */
package com.zenbenor.seofast.app.entity;

import java.util.List;

/**
 * Plain data holder for one case detail: the case itself, its pictures and its company.
 */
public class CaseDetailEntity {

    /**
     * Stays null until setZsalModel runs, so callers must check it before reading its fields.
     */
    private ZsalModelBean zsalModel;
    /**
     * The getter hands back this same list instance, so a caller's edits change the entity's list.
     * It stays null until set, and picture order is the list's order.
     */
    private List<ImgListBean> imgList;
    /**
     * Kept exactly as set and may be null; this class reads nothing from it.
     */
    private DecorateEntity companyEntity;

    public ZsalModelBean getZsalModel() {
        return zsalModel;
    }

    public void setZsalModel(ZsalModelBean zsalModel) {
        this.zsalModel = zsalModel;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public DecorateEntity getCompanyEntity() {
        return companyEntity;
    }

    public void setCompanyEntity(DecorateEntity companyEntity) {
        this.companyEntity = companyEntity;
    }

    /**
     * Static nested bean: each String field stays null and each int field stays 0 until its setter
     * runs.
     */
    public static class ZsalModelBean {

        private String alname;
        private String aljs;
        private String minpic;
        private String hometypename;
        private String altypename;
        private String almj;
        private String alprice;
        /**
         * isCollection and isGiveUp are ints rather than booleans. No range is enforced, so
         * whatever value is set is kept and later returned unchanged.
         */
        private int isCollection;
        private int likecount;
        private int collectionCount;
        private int isGiveUp;

        public String getAlname() {
            return alname;
        }

        public void setAlname(String alname) {
            this.alname = alname;
        }

        public String getAljs() {
            return aljs;
        }

        public void setAljs(String aljs) {
            this.aljs = aljs;
        }

        public String getMinpic() {
            return minpic;
        }

        public void setMinpic(String minpic) {
            this.minpic = minpic;
        }

        public String getHometypename() {
            return hometypename;
        }

        public void setHometypename(String hometypename) {
            this.hometypename = hometypename;
        }

        public String getAltypename() {
            return altypename;
        }

        public void setAltypename(String altypename) {
            this.altypename = altypename;
        }

        public String getAlmj() {
            return almj;
        }

        public void setAlmj(String almj) {
            this.almj = almj;
        }

        public String getAlprice() {
            return alprice;
        }

        public void setAlprice(String alprice) {
            this.alprice = alprice;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getIsGiveUp() {
            return isGiveUp;
        }

        public void setIsGiveUp(int isGiveUp) {
            this.isGiveUp = isGiveUp;
        }
    }

    /**
     * One picture entry. All three Strings stay null until set, and nothing here checks that
     * picurl holds a full address.
     */
    public static class ImgListBean {

        private String picurl;
        private String roomtypename;
        private String imgjs;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getRoomtypename() {
            return roomtypename;
        }

        public void setRoomtypename(String roomtypename) {
            this.roomtypename = roomtypename;
        }

        public String getImgjs() {
            return imgjs;
        }

        public void setImgjs(String imgjs) {
            this.imgjs = imgjs;
        }
    }
}
