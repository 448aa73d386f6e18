/*
 * Holds one price option for a menu item, filled by Gson and passed between Android components as
 * a Parcelable. The JSON "isActive" value goes to the string activeLabel, while the boolean active
 * is set only through setActive or the parcel. grossPrice and taxAmount have no getters here but
 * still travel in the parcel.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceTag implements Parcelable {
    public int position;

    @SerializedName("itemPriceId")
    private int priceId;
    @SerializedName("tagCode")
    private String tagCode;
    @SerializedName("grossPrice")
    private double grossPrice;
    private boolean active;
    @SerializedName("netAmount")
    private double netAmount;
    @SerializedName("taxAmount")
    private double taxAmount;
    @SerializedName("isActive")
    private String activeLabel;

    public PriceTag() {
    }

    /**
     * Reads in writeToParcel's order, where the active byte sits between grossPrice and netAmount
     * rather than at the end as in Extra.
     */
    protected PriceTag(Parcel in) {
        position = in.readInt();
        priceId = in.readInt();
        tagCode = in.readString();
        grossPrice = in.readDouble();
        active = in.readByte() != 0;
        netAmount = in.readDouble();
        taxAmount = in.readDouble();
        activeLabel = in.readString();
    }

    public static final Creator<PriceTag> CREATOR = new Creator<PriceTag>() {
        @Override
        public PriceTag createFromParcel(Parcel in) {
            return new PriceTag(in);
        }

        @Override
        public PriceTag[] newArray(int size) {
            return new PriceTag[size];
        }
    };

    public int getPriceId() {
        return priceId;
    }

    /**
     * Stores the placeholder in tagCode when it was null, so a later writeToParcel sends the
     * placeholder.
     */
    public String getTagCode() {
        if (tagCode == null) {

            tagCode = "No Detail Avaialble";
        }
        return tagCode;

    }

    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public double getNetAmount() {
        return netAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(position);
        parcel.writeInt(priceId);
        parcel.writeString(tagCode);
        parcel.writeDouble(grossPrice);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeDouble(netAmount);
        parcel.writeDouble(taxAmount);
        parcel.writeString(activeLabel);
    }
}
