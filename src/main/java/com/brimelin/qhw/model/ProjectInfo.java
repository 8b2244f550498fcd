/*
 * Serializable holder for one project's listing data: ID and title, term and its unit, credit
 * category, amounts, progress and rate as doubles, end time as text, and a status code with its
 * text. All members are plain accessors except getYearRateText, which turns the stored rate text
 * into display form and keeps that form, and toString, which prints a subset of the fields.
 */
package com.brimelin.qhw.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ProjectInfo implements Serializable {

    private int ID;
    private String Title;
    private int Term;
    private int CreditCategory;
    private String ProjectType;
    private String TermUnit;
    /**
     * Money, progress and rate values are doubles, so sums and comparisons on them carry binary
     * rounding.
     */
    private double Amount;
    private String RepaymentMethod;
    private double BidAmount;
    private double Progress;
    private double YearRate;
    private double LimitAmount;
    /**
     * Kept as a string, with no parsing or format check anywhere in this class.
     */
    private String EndTime;
    private int Status;
    private String StatusText;
    private String YearRateText;

    /**
     * 信用评级颜色
     */
    private String CreditColor;
    /**
     * 最大可投资金额
     */
    private double MaxInvestAmount;

    public double getAmount() {
        return Amount;
    }

    public double getBidAmount() {
        return BidAmount;
    }

    public int getCreditCategory() {
        return CreditCategory;
    }

    public String getCreditColor() {
        return CreditColor;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getID() {
        return ID;
    }

    public double getLimitAmount() {
        return LimitAmount;
    }

    public double getMaxInvestAmount() {
        return MaxInvestAmount;
    }

    public double getProgress() {
        return Progress;
    }

    public String getProjectType() {
        return ProjectType;
    }

    public String getRepaymentMethod() {
        return RepaymentMethod;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusText() {
        return StatusText;
    }

    public int getTerm() {
        return Term;
    }

    public String getTermUnit() {
        return TermUnit;
    }

    public String getTitle() {
        return Title;
    }

    public double getYearRate() {
        return YearRate;
    }

    /**
     * Normalizes the stored text on read and writes the result back into the field, so the change
     * persists and later serialization sees it. Null or empty text becomes 0%, and text without a
     * percent sign gets one appended: 5.6 yields 5.6%, while 8% passes through unchanged. Repeat
     * calls are stable because the second pass already finds the sign.
     */
    public String getYearRateText() {
        YearRateText = !TextUtils.isEmpty(YearRateText) ? YearRateText : "0%";
        YearRateText = YearRateText.contains("%") ? YearRateText : YearRateText + "%";
        return YearRateText;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setBidAmount(double bidAmount) {
        BidAmount = bidAmount;
    }

    public void setCreditCategory(int creditCategory) {
        CreditCategory = creditCategory;
    }


    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setLimitAmount(double limitAmount) {
        LimitAmount = limitAmount;
    }

    public void setMaxInvestAmount(double maxInvestAmount) {
        MaxInvestAmount = maxInvestAmount;
    }

    public void setProgress(double progress) {
        Progress = progress;
    }

    public void setProjectType(String projectType) {
        ProjectType = projectType;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        RepaymentMethod = repaymentMethod;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStatusText(String statusText) {
        StatusText = statusText;
    }

    public void setTerm(int term) {
        Term = term;
    }

    public void setTermUnit(String termUnit) {
        TermUnit = termUnit;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setYearRate(double yearRate) {
        YearRate = yearRate;
    }

    /**
     * Stores the text as given; the percent form appears only once getYearRateText has run.
     */
    public void setYearRateText(String yearRateText) {
        YearRateText = yearRateText;
    }

    /**
     * Prints the fields through Status; StatusText, YearRateText, CreditColor and MaxInvestAmount
     * are left out.
     */
    @Override
    public String toString() {
        return "ProjectInfo{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", Term=" + Term +
                ", CreditCategory=" + CreditCategory +
                ", ProjectType='" + ProjectType + '\'' +
                ", TermUnit='" + TermUnit + '\'' +
                ", Amount=" + Amount +
                ", RepaymentMethod='" + RepaymentMethod + '\'' +
                ", BidAmount=" + BidAmount +
                ", Progress=" + Progress +
                ", YearRate=" + YearRate +
                ", LimitAmount=" + LimitAmount +
                ", EndTime='" + EndTime + '\'' +
                ", Status=" + Status +
                '}';
    }
}
