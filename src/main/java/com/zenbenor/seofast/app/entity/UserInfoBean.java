/*
 * Plain mutable holder for one user's account and profile data. It holds identity and role values,
 * personal details, contact and phone-verification fields, status flags and timestamps kept as
 * Strings. Getters return the stored value unchanged and setters overwrite it; nothing is
 * validated or derived, and unset fields keep Java defaults. This class is unrelated to the
 * smaller nested UserInfoBean declared inside QAListEntity.
 */
package com.zenbenor.seofast.app.entity;

public class UserInfoBean {

    private int Id;
    private String NickName;
    /**
     * RoleType and UserType are separate ints; setting one does not change the other.
     */
    private int RoleType;
    /**
     * The getter returns the string exactly as it was set, and no other method here reads it.
     */
    private String PassWord;
    private String Name;
    private int Sex;
    /**
     * Birthday and CityName are package-private, so other classes in this package can assign them
     * without the setters. Birthday is a String and is not parsed as a date.
     */
    String Birthday;
    String CityName;
    private String Address;
    private String HeadImage;
    private String Signature;
    private String Mobile;
    /**
     * PhoneVCode and PhoneVTimes are stored only: nothing here compares the code or increments the
     * counter, which reads 0 until set.
     */
    private String PhoneVCode;
    private int PhoneVTimes;
    /**
     * IsVerify and VerifyTime are independent, so setting IsVerify to true does not fill
     * VerifyTime; callers that mark a user verified must set both.
     */
    private boolean IsVerify;
    private String VerifyTime;
    private String PhoneIdCode;
    private String Wx;
    private String QQ;
    private String OpenId;
    private String CardNo;
    private int UserType;
    /**
     * AddTime, like VerifyTime, is a String, so no date arithmetic or format check happens in this
     * class.
     */
    private String AddTime;
    /**
     * An int that accepts any value and reads 0 until set.
     */
    private int ShState;
    private String Remark;
    /**
     * Reads false until set; the class only stores this flag and acts on nothing.
     */
    private boolean IsDelete;

    /**
     * Declared after the other fields and null until setImId stores a value.
     */
    private String ImId;

    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int RoleType) {
        this.RoleType = RoleType;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPhoneVCode() {
        return PhoneVCode;
    }

    public void setPhoneVCode(String PhoneVCode) {
        this.PhoneVCode = PhoneVCode;
    }

    public int getPhoneVTimes() {
        return PhoneVTimes;
    }

    public void setPhoneVTimes(int PhoneVTimes) {
        this.PhoneVTimes = PhoneVTimes;
    }

    /**
     * The accessors are named isIsVerify/setIsVerify for the boolean IsVerify; isIsDelete follows
     * the same pattern.
     */
    public boolean isIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(boolean IsVerify) {
        this.IsVerify = IsVerify;
    }

    public String getVerifyTime() {
        return VerifyTime;
    }

    public void setVerifyTime(String VerifyTime) {
        this.VerifyTime = VerifyTime;
    }

    public String getPhoneIdCode() {
        return PhoneIdCode;
    }

    public void setPhoneIdCode(String PhoneIdCode) {
        this.PhoneIdCode = PhoneIdCode;
    }

    public String getWx() {
        return Wx;
    }

    public void setWx(String Wx) {
        this.Wx = Wx;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String OpenId) {
        this.OpenId = OpenId;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getShState() {
        return ShState;
    }

    public void setShState(int ShState) {
        this.ShState = ShState;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }
}
