/*
 * Holds one discount on a menu item, filled by Gson from the keys discountId, type and amount, and
 * passed between Android components as a Parcelable. The class has only getters, so its values
 * come from JSON or from a parcel. writeToParcel and the Parcel constructor must keep the same
 * order: discountId, type, amount.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemDiscount implements Parcelable {

    @SerializedName("discountId")
    private int discountId;
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private double amount;


    public ItemDiscount() {

    }


    protected ItemDiscount(Parcel in) {
        discountId = in.readInt();
        type = in.readString();
        amount = in.readDouble();
    }

    public static final Creator<ItemDiscount> CREATOR = new Creator<ItemDiscount>() {
        @Override
        public ItemDiscount createFromParcel(Parcel in) {
            return new ItemDiscount(in);
        }

        @Override
        public ItemDiscount[] newArray(int size) {
            return new ItemDiscount[size];
        }
    };

    public int getDiscountId() {
        return discountId;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(discountId);
        parcel.writeString(type);
        parcel.writeDouble(amount);
    }
}
