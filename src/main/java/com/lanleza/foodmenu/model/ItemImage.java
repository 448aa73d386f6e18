/*
 * Wraps one image file name from the item JSON and parcels it as a single string.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Picture of a menu item, named as the server stores it under the menu image base URL.
 */
public class ItemImage implements Parcelable {

    /**
     * Gson fills this from the imageName key; a missing key leaves it null.
     */
    @SerializedName("imageName")
    private String imageName;

    protected ItemImage(Parcel in) {
        imageName = in.readString();
    }

    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };

    /**
     * MenuAdapter takes this from an item's first image and appends it to the category image URL
     * to build the picture's address.
     */
    public String getImageName() {
        return imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageName);
    }
}
