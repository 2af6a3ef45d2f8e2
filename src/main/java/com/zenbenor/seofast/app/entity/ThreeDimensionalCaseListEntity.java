/*
 * Plain mutable holder for one case entry. It holds numeric house type and style codes alongside
 * their names, money and floor-space integers, cover picture, desktop and mobile URLs, a remark,
 * ordering and state flags, and creator and designer details. Every getter returns the value as
 * stored and every setter overwrites it, with no validation or derivation.
 */
package com.zenbenor.seofast.app.entity;

public class ThreeDimensionalCaseListEntity {

    private int Id;
    private String CaseName;
    /**
     * HouseType and HouseTypeName, like HouseStyle and HouseStyleName, are set separately. Nothing
     * keeps the int and its name consistent, so changing one without the other leaves them out of
     * step.
     */
    private int HouseType;
    /**
     * Moneys and FloorSpace are ints, so they hold whole numbers only within int range. A
     * fractional value must be rounded or truncated by the caller before it is set.
     */
    private int Moneys;
    private int FloorSpace;
    private int HouseStyle;
    private String CoverPicture;
    /**
     * Url and MobileUrl are independent Strings; neither is derived from the other, and either may
     * be null until set.
     */
    private String Url;
    private String MobileUrl;
    private String CaseRemark;
    /**
     * Sort and IsTop are stored only; this class does no ordering or pinning with them.
     */
    private int Sort;
    private boolean IsTop;
    /**
     * Reads false until set, and the class does not hide or filter an entry whose flag is true.
     */
    private boolean IsDeleted;
    /**
     * Creator and designer fields are independent: DesignerId is not checked against DesignerName,
     * and CreatedUserId is not checked against CreatedUserName.
     */
    private int CreatedUserId;
    private String CreatedUserName;
    /**
     * Kept as a String, so the time is neither parsed nor validated here.
     */
    private String CreatedTime;
    private int DesignerId;
    private String DesignerName;
    private String DesignerHeadImage;
    private String HouseStyleName;
    private String HouseTypeName;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCaseName() {
        return CaseName;
    }

    public void setCaseName(String CaseName) {
        this.CaseName = CaseName;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int HouseType) {
        this.HouseType = HouseType;
    }

    public int getMoneys() {
        return Moneys;
    }

    public void setMoneys(int Moneys) {
        this.Moneys = Moneys;
    }

    public int getFloorSpace() {
        return FloorSpace;
    }

    public void setFloorSpace(int FloorSpace) {
        this.FloorSpace = FloorSpace;
    }

    public int getHouseStyle() {
        return HouseStyle;
    }

    public void setHouseStyle(int HouseStyle) {
        this.HouseStyle = HouseStyle;
    }

    public String getCoverPicture() {
        return CoverPicture;
    }

    public void setCoverPicture(String CoverPicture) {
        this.CoverPicture = CoverPicture;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getMobileUrl() {
        return MobileUrl;
    }

    public void setMobileUrl(String MobileUrl) {
        this.MobileUrl = MobileUrl;
    }

    public String getCaseRemark() {
        return CaseRemark;
    }

    public void setCaseRemark(String CaseRemark) {
        this.CaseRemark = CaseRemark;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    /**
     * The accessors are named isIsTop/setIsTop for the boolean IsTop; the same pattern is used for
     * isIsDeleted.
     */
    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public int getCreatedUserId() {
        return CreatedUserId;
    }

    public void setCreatedUserId(int CreatedUserId) {
        this.CreatedUserId = CreatedUserId;
    }

    public String getCreatedUserName() {
        return CreatedUserName;
    }

    public void setCreatedUserName(String CreatedUserName) {
        this.CreatedUserName = CreatedUserName;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public int getDesignerId() {
        return DesignerId;
    }

    public void setDesignerId(int DesignerId) {
        this.DesignerId = DesignerId;
    }

    public String getDesignerName() {
        return DesignerName;
    }

    public void setDesignerName(String DesignerName) {
        this.DesignerName = DesignerName;
    }

    public String getDesignerHeadImage() {
        return DesignerHeadImage;
    }

    public void setDesignerHeadImage(String DesignerHeadImage) {
        this.DesignerHeadImage = DesignerHeadImage;
    }

    public String getHouseStyleName() {
        return HouseStyleName;
    }

    public void setHouseStyleName(String HouseStyleName) {
        this.HouseStyleName = HouseStyleName;
    }

    public String getHouseTypeName() {
        return HouseTypeName;
    }

    public void setHouseTypeName(String HouseTypeName) {
        this.HouseTypeName = HouseTypeName;
    }
}
