/*
 * Holds three strings for a category picture and carries them between screens as a Parcelable.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The picture of a menu category: its id, its file name and its address.
 */
public class Customization implements Parcelable {

    private String id;
    private String name;
    private String url;

    public Customization(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, url. Changing one order without the other
     * shifts every value into the wrong field.
     */
    protected Customization(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<Customization> CREATOR = new Creator<Customization>() {
        @Override
        public Customization createFromParcel(Parcel in) {
            return new Customization(in);
        }

        @Override
        public Customization[] newArray(int size) {
            return new Customization[size];
        }
    };

    /**
     * Exposes the name field under the accessor name getImageName; id and url have no getter.
     */
    public String getImageName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
