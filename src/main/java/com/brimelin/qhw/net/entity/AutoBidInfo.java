/*
 * Carries one auto-bid rule: amount, deadline range, rate range, credit and amount settings, an
 * enable flag and the owning user, plus TotalNum and currPosition. It can travel between Android
 * components as a Parcelable, and every field has a getter and a setter. The Parcel layout is
 * positional and follows neither the field order nor the getter order. writeToParcel and the
 * Parcel constructor must therefore list the same fields in the same order with matching read and
 * write types.
 */
package com.brimelin.qhw.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoBidInfo implements Parcelable {
    private String Amount;
    private String UserId;
    /**
     * Held as an int and sent with writeInt, unlike the String CreditCategory, CreditType and
     * AmountType.
     */
    private int IsEnable;
    private String CreditCategory;
    private String CreditType;
    private String AmountType;
    /**
     * The minimum and maximum deadlines are ints; UnitDeadLine is a separate String that travels
     * next to them in the parcel.
     */
    private int MinDeadline;
    private int MaxDeadline;
    private String UnitDeadLine;
    private String Id;//自动投标规则唯一id
    private String TotalNum;
    private String currPosition;
    /**
     * The rates are doubles while Amount stays a String, so each goes through a different Parcel
     * call.
     */
    private double MinRate;
    private double MaxRate;


    public AutoBidInfo() {
    }

    /**
     * Reads 14 values in the exact order writeToParcel writes them: currPosition, TotalNum, Id,
     * IsEnable, CreditCategory, MinRate, MaxRate, CreditType, MinDeadline, MaxDeadline,
     * UnitDeadLine, AmountType, Amount, UserId.
     */
    protected AutoBidInfo(Parcel in) {
        currPosition = in.readString();
        TotalNum = in.readString();
        Id = in.readString();
        IsEnable = in.readInt();
        CreditCategory = in.readString();
        MinRate = in.readDouble();
        MaxRate = in.readDouble();
        CreditType = in.readString();
        MinDeadline = in.readInt();
        MaxDeadline = in.readInt();
        UnitDeadLine = in.readString();
        AmountType = in.readString();
        Amount = in.readString();
        UserId = in.readString();
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Creator<AutoBidInfo> CREATOR = new Creator<AutoBidInfo>() {
        @Override
        public AutoBidInfo createFromParcel(Parcel in) {
            return new AutoBidInfo(in);
        }

        @Override
        public AutoBidInfo[] newArray(int size) {
            return new AutoBidInfo[size];
        }
    };

    public String getAmount() {
        return Amount;
    }

    public String getAmountType() {
        return AmountType;
    }

    public String getCreditCategory() {
        return CreditCategory;
    }

    public String getCreditType() {
        return CreditType;
    }

    public String getCurrPosition() {
        return currPosition;
    }

    public String getId() {
        return Id;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public int getMaxDeadline() {
        return MaxDeadline;
    }

    public double getMaxRate() {
        return MaxRate;
    }

    public int getMinDeadline() {
        return MinDeadline;
    }

    public double getMinRate() {
        return MinRate;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public String getUnitDeadLine() {
        return UnitDeadLine;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setAmountType(String amountType) {
        AmountType = amountType;
    }

    public void setCreditCategory(String creditCategory) {
        CreditCategory = creditCategory;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public void setCurrPosition(String currPosition) {
        this.currPosition = currPosition;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsEnable(int isEnable) {
        IsEnable = isEnable;
    }

    public void setMaxDeadline(int maxDeadline) {
        MaxDeadline = maxDeadline;
    }

    public void setMaxRate(double maxRate) {
        MaxRate = maxRate;
    }

    public void setMinDeadline(int minDeadline) {
        MinDeadline = minDeadline;
    }

    public void setMinRate(double minRate) {
        MinRate = minRate;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public void setUnitDeadLine(String unitDeadLine) {
        UnitDeadLine = unitDeadLine;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match the constructor's read type at the same position. For example,
     * swapping writeInt(MinDeadline) and writeString(UnitDeadLine) would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currPosition);
        dest.writeString(TotalNum);
        dest.writeString(Id);
        dest.writeInt(IsEnable);
        dest.writeString(CreditCategory);
        dest.writeDouble(MinRate);
        dest.writeDouble(MaxRate);
        dest.writeString(CreditType);
        dest.writeInt(MinDeadline);
        dest.writeInt(MaxDeadline);
        dest.writeString(UnitDeadLine);
        dest.writeString(AmountType);
        dest.writeString(Amount);
        dest.writeString(UserId);
    }
}
