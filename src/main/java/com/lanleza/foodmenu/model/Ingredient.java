/*
 * Models one selectable choice that Gson parses from JSON through the SerializedName keys, passed
 * between screens as a Parcelable together with its selection flag.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One choice within an ingredient option; its id is what an order line records.
 */
public class Ingredient implements Parcelable {

    @SerializedName("ingOptionId")
    public int id;
    @SerializedName("ingOptionName")
    private String name;
    @SerializedName("isSelected")
    private boolean selected;

    /**
     * The field order id, name, selected must match writeToParcel. The flag travels as one byte, 1
     * for true, and any nonzero byte reads back as true.
     */
    protected Ingredient(Parcel in) {
        id = in.readInt();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter; a changed flag survives only if the object is written to a parcel after the
     * change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeByte((byte) (selected ? 1 : 0));
    }
}
