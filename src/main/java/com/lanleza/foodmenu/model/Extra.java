/*
 * Holds one menu extra that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. The JSON key "isActive" lands in the string statusLabel, while the boolean active
 * changes only through setActive or the parcel round trip. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: position, extraId, extraTitle, netPrice,
 * statusLabel, then active.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Extra implements Parcelable {

    public int position;
    @SerializedName("extraId")
    private int extraId;
    @SerializedName("extraTitle")
    private String extraTitle;
    @SerializedName("netPrice")
    private double netPrice;
    @SerializedName("isActive")
    private String statusLabel;
    private boolean active;

    /**
     * Restores an extra written by writeToParcel; a byte of 0 becomes false and any other value
     * true.
     */
    protected Extra(Parcel in) {
        position = in.readInt();
        extraId = in.readInt();
        extraTitle = in.readString();
        netPrice = in.readDouble();
        statusLabel = in.readString();
        active = in.readByte() != 0;
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel in) {
            return new Extra(in);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    public int getExtraId() {
        return extraId;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public Extra() {
    }

    public double getNetPrice() {
        return netPrice;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(position);
        parcel.writeInt(extraId);
        parcel.writeString(extraTitle);
        parcel.writeDouble(netPrice);
        parcel.writeString(statusLabel);
        // Encodes active as 1 or 0, matching the readByte() != 0 test in the constructor.
        parcel.writeByte((byte) (active ? 1 : 0));
    }
}
