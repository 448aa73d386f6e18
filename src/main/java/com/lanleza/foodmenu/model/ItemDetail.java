/*
 * Carries a category's id, code, name, image and description, and sends them through a Parcel in
 * one fixed order that the Parcel constructor mirrors. The getters write their fallback and
 * unescaping back into the fields, so calling a getter before writeToParcel changes what gets
 * parcelled. The image is a nested Parcelable, read back with Customization's class loader.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a menu category's details. Its getters swap a null value for a placeholder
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
    private String categoryId;
    private String categoryCode;
    private String categoryName;
    private Customization categoryImage;
    private String categoryDescription;

    protected ItemDetail(Parcel in) {
        categoryId = in.readString();
        categoryCode = in.readString();
        categoryName = in.readString();
        // The class loader lets the Parcel find the Customization type when it rebuilds the nested
        // object.
        categoryImage = in.readParcelable(Customization.class.getClassLoader());
        categoryDescription = in.readString();
    }

    public String getCategoryId() {

        if (categoryId == null){

            categoryId= "No Detail Avaialble";
        }

        return categoryId;
    }

    public String getCategoryName() {

        if (categoryName != null) {

            // Turns each backslash followed by an apostrophe into a plain apostrophe, so "Chef\'s"
            // reads as "Chef's"; the result is stored back into the field.
            categoryName = categoryName.replace("\\'", "'");
        }
        else{

            categoryName = "No Detail Avaialble";

        }
        return categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Customization getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(Customization categoryImage) {
        this.categoryImage = categoryImage;
    }

    public ItemDetail() {
    }

    /**
     * Writes in the order the Parcel constructor reads; categoryCode travels in the parcel even
     * though the class offers only a setter for it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(categoryId);
        parcel.writeString(categoryCode);
        parcel.writeString(categoryName);
        parcel.writeParcelable(categoryImage,flags);
        parcel.writeString(categoryDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Unescapes backslash-apostrophe pairs the same way as getCategoryName and, like it, stores
     * the result or the placeholder in the field.
     */
    public String getCategoryDescription() {
        if (categoryDescription != null) {

            categoryDescription = categoryDescription.replace("\\'", "'");
        }
        else{

            categoryDescription = "No Detail Avaialble";

        }
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    }
