/*
 * Plain mutable holder for one question entry. It holds text fields, a sort value, several
 * counters, int flags, an add time, a nested user-info object, an answer list and a question image
 * list. No method computes anything: each getter returns what its setter last stored, and unset
 * fields keep Java defaults.
 */
package com.zenbenor.seofast.app.entity;

import java.util.List;

public class QAListEntity {

    private int Id;
    private String QuestionsTitle;
    private String QuestionsContent;
    /**
     * Stored only; nothing in this class orders entries by this value.
     */
    private int QuestionsSort;
    private int QuestionsFollowTimes;
    /**
     * The counters are independent of AnswerList: setting the list does not update
     * QuestionsAnswerTimes, so both must be changed together by the caller.
     */
    private int QuestionsAnswerTimes;
    private int LikeCount;
    private int CommentCount;
    /**
     * IsSelected and IsFollow are ints rather than booleans, any int value is accepted, and both
     * read 0 until set.
     */
    private int IsSelected;
    private String AddTime;
    private int IsFollow;
    /**
     * Inside this class the name UserInfoBean resolves to the nested QAListEntity.UserInfoBean,
     * which shadows the top-level UserInfoBean in this package. The two are unrelated types, so an
     * instance of one cannot be assigned here in place of the other.
     */
    private UserInfoBean UserInfo;
    /**
     * List<?> with an unknown element type: reads yield Object and need a cast. It is null until
     * set.
     */
    private List<?> AnswerList;
    /**
     * Null until set. The getter returns the same list object the setter stored, so changes
     * through either reference are shared.
     */
    private List<String> QuestionImgList;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getQuestionsTitle() {
        return QuestionsTitle;
    }

    public void setQuestionsTitle(String QuestionsTitle) {
        this.QuestionsTitle = QuestionsTitle;
    }

    public String getQuestionsContent() {
        return QuestionsContent;
    }

    public void setQuestionsContent(String QuestionsContent) {
        this.QuestionsContent = QuestionsContent;
    }

    public int getQuestionsSort() {
        return QuestionsSort;
    }

    public void setQuestionsSort(int QuestionsSort) {
        this.QuestionsSort = QuestionsSort;
    }

    public int getQuestionsFollowTimes() {
        return QuestionsFollowTimes;
    }

    public void setQuestionsFollowTimes(int QuestionsFollowTimes) {
        this.QuestionsFollowTimes = QuestionsFollowTimes;
    }

    public int getQuestionsAnswerTimes() {
        return QuestionsAnswerTimes;
    }

    public void setQuestionsAnswerTimes(int QuestionsAnswerTimes) {
        this.QuestionsAnswerTimes = QuestionsAnswerTimes;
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

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int IsSelected) {
        this.IsSelected = IsSelected;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean UserInfo) {
        this.UserInfo = UserInfo;
    }

    public List<?> getAnswerList() {
        return AnswerList;
    }

    public void setAnswerList(List<?> AnswerList) {
        this.AnswerList = AnswerList;
    }

    public List<String> getQuestionImgList() {
        return QuestionImgList;
    }

    public void setQuestionImgList(List<String> QuestionImgList) {
        this.QuestionImgList = QuestionImgList;
    }

    /**
     * Static nested class, so it can be created without a QAListEntity instance. It carries only
     * four user fields, separate from the much larger top-level UserInfoBean.
     */
    public static class UserInfoBean {

        private int AppUserId;
        private String AppUserName;
        private String AppUserHeadImg;
        private int AppUserSex;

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

        public int getAppUserSex() {
            return AppUserSex;
        }

        public void setAppUserSex(int AppUserSex) {
            this.AppUserSex = AppUserSex;
        }
    }
}
