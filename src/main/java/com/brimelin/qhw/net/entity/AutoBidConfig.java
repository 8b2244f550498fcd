/*
 * Parcelable holder for six lists of Mapping entries, each pairing a Value with a Text, grouped by
 * auto-bid setting. The lists have getters only, so they are filled by deserialization and written
 * back as they are. writeToParcel and the Parcel constructor must handle the six lists in the same
 * order, because Parcel data carries no field names.
 */
package com.brimelin.qhw.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动投标配置实体类
 */

public class AutoBidConfig implements Parcelable {

    private List<Mapping> CreditCategory;
    private List<Mapping> MinRate;
    private List<Mapping> MaxRate;
    private List<Mapping> CreditType;
    private List<Mapping> AmountType;
    private List<Mapping> IsEnable;

    /**
     * A single option; its Parcel layout is Value then Text, and the constructor reads in that
     * order.
     */
    public static class Mapping implements Parcelable {

        private String Value;
        private String Text;

        public Mapping() {
        }

        protected Mapping(Parcel in) {
            Value = in.readString();
            Text = in.readString();
        }

        /**
         * Needed because writeList writes each Mapping as a Parcelable value, and readList
         * resolves it through the class loader given there.
         */
        public static final Creator<Mapping> CREATOR = new Creator<Mapping>() {
            @Override
            public Mapping createFromParcel(Parcel in) {
                return new Mapping(in);
            }

            @Override
            public Mapping[] newArray(int size) {
                return new Mapping[size];
            }
        };

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }

        public void setText(String text) {
            Text = text;
        }

        public void setValue(String value) {
            Value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Value);
            dest.writeString(Text);
        }
    }


    public AutoBidConfig() {
    }

    /**
     * Each list is created empty before readList fills it, so a list that was null when written
     * comes back empty rather than null.
     */
    protected AutoBidConfig(Parcel in) {
        CreditCategory = new ArrayList<>();
        // Mapping's class loader lets readList resolve the Mapping class recorded in the parcel.
        in.readList(CreditCategory, Mapping.class.getClassLoader());
        MinRate = new ArrayList<>();
        in.readList(MinRate, Mapping.class.getClassLoader());
        MaxRate = new ArrayList<>();
        in.readList(MaxRate, Mapping.class.getClassLoader());
        CreditType = new ArrayList<>();
        in.readList(CreditType, Mapping.class.getClassLoader());
        AmountType = new ArrayList<>();
        in.readList(AmountType, Mapping.class.getClassLoader());
        IsEnable = new ArrayList<>();
        in.readList(IsEnable, Mapping.class.getClassLoader());
    }

    public static final Creator<AutoBidConfig> CREATOR = new Creator<AutoBidConfig>() {
        @Override
        public AutoBidConfig createFromParcel(Parcel in) {
            return new AutoBidConfig(in);
        }

        @Override
        public AutoBidConfig[] newArray(int size) {
            return new AutoBidConfig[size];
        }
    };

    public List<Mapping> getAmountType() {
        return AmountType;
    }

    public List<Mapping> getCreditCategory() {
        return CreditCategory;
    }

    public List<Mapping> getCreditType() {
        return CreditType;
    }

    public List<Mapping> getIsEnable() {
        return IsEnable;
    }

    public List<Mapping> getMaxRate() {
        return MaxRate;
    }

    public List<Mapping> getMinRate() {
        return MinRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is CreditCategory, MinRate, MaxRate, CreditType, AmountType, IsEnable.
     * Reordering either side loads lists into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(CreditCategory);
        dest.writeList(MinRate);
        dest.writeList(MaxRate);
        dest.writeList(CreditType);
        dest.writeList(AmountType);
        dest.writeList(IsEnable);
    }
}
