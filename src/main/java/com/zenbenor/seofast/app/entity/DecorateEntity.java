/*
 * Plain mutable holder for one company entry. It holds identity fields, numeric evaluation values,
 * several text fields, a label list and two int flags. Values are only stored and returned, with
 * Java defaults of 0, 0.0 and null until set.
 */
package com.zenbenor.seofast.app.entity;

import java.util.List;

public class DecorateEntity {

    private int GsId;
    private int GsUserId;
    private String GsName;
    private String GsAddr;
    private String GsLogo;
    /**
     * OverallEvaluation and Score are separate doubles: setting one does not change the other, and
     * neither is computed from the text fields below.
     */
    private double OverallEvaluation;
    /**
     * These three are Strings, so this class does no number formatting or parsing; the exact text
     * that is set is what the getters return.
     */
    private String GoodEvaluationStr;
    private String EvaluateCountStr;
    private String ExcellentCaseStr;

    /**
     * Package-private ints that any class in this package can change without the setters; any int
     * value is accepted.
     */
    int IsVip;
    int IsPayBond;

    double Score;

    public List<String> getCompanyLable() {
        return CompanyLable;
    }

    public void setCompanyLable(List<String> companyLable) {
        CompanyLable = companyLable;
    }

    /**
     * Declared after its accessors and package-private. It is null until set, and the getter hands
     * back the same list object that was stored.
     */
    List<String> CompanyLable;

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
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

    public int getGsId() {
        return GsId;
    }

    public void setGsId(int gsId) {
        GsId = gsId;
    }

    public int getGsUserId() {
        return GsUserId;
    }

    public void setGsUserId(int gsUserId) {
        GsUserId = gsUserId;
    }

    public String getGsName() {
        return GsName;
    }

    public void setGsName(String gsName) {
        GsName = gsName;
    }

    public String getGsAddr() {
        return GsAddr;
    }

    public void setGsAddr(String gsAddr) {
        GsAddr = gsAddr;
    }

    public String getGsLogo() {
        return GsLogo;
    }

    public void setGsLogo(String gsLogo) {
        GsLogo = gsLogo;
    }

    public double getOverallEvaluation() {
        return OverallEvaluation;
    }

    public void setOverallEvaluation(double overallEvaluation) {
        OverallEvaluation = overallEvaluation;
    }

    public String getGoodEvaluationStr() {
        return GoodEvaluationStr;
    }

    public void setGoodEvaluationStr(String goodEvaluationStr) {
        GoodEvaluationStr = goodEvaluationStr;
    }

    public String getEvaluateCountStr() {
        return EvaluateCountStr;
    }

    public void setEvaluateCountStr(String evaluateCountStr) {
        EvaluateCountStr = evaluateCountStr;
    }

    public String getExcellentCaseStr() {
        return ExcellentCaseStr;
    }

    public void setExcellentCaseStr(String excellentCaseStr) {
        ExcellentCaseStr = excellentCaseStr;
    }
}
