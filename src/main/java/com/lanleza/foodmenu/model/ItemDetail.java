package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a menu item's detail text. Its getters swap a null value for a placeholder
 * and keep that placeholder.
 */
public class ItemDetail implements Parcelable {
    public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };
    private String name;
    private String note;
    private String description;
    private Customization customization;
    private String nutrition;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side corrupts
     * every field after the change.
     */
    protected ItemDetail(Parcel in) {
        name = in.readString();
        note = in.readString();
        description = in.readString();
        customization = in.readParcelable(Customization.class.getClassLoader());
        nutrition = in.readString();
    }

    /**
     * The placeholder is stored back, so later calls and parcelling see it instead of null.
     */
    public String getName() {

        if (name == null){

            name= "No Detail Avaialble";
        }

        return name;
    }

    /**
     * Unescapes backslash-quotes and keeps the result, e.g. "It\'s" becomes "It's". A null value
     * becomes the placeholder.
     */
    public String getDescription() {

        if (description != null) {

            description = description.replace("\\'", "'");
        }
        else{

            description = "No Detail Avaialble";

        }
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Customization getCustomization() {
        return customization;
    }

    public void setCustomization(Customization customization) {
        this.customization = customization;
    }

    public ItemDetail() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(note);
        parcel.writeString(description);
        parcel.writeParcelable(customization,i);
        parcel.writeString(nutrition);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getNutrition() {
        if (nutrition != null) {

            nutrition = nutrition.replace("\\'", "'");
        }
        else{

            nutrition = "No Detail Avaialble";

        }
        return nutrition;
    }

    public void setNutrition(String nutrition) {
        this.nutrition = nutrition;
    }

    }
