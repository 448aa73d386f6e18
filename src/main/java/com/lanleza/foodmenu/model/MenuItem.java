/*
 * Models one menu item as Gson reads it from JSON, with nested lists of images, price tags,
 * extras, discounts and ingredient options, and lets Android pass it along as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, with the five lists written
 * after the scalar fields; reordering only one side would misread every field after the change.
 * The string getters fill a null field with a placeholder and store it, so a later parcel carries
 * the placeholder instead of null.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Parcelable {

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(android.os.Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };
    @SerializedName("itemId")
    private int itemId;
    @SerializedName("itemCode")
    private String itemCode;
    @SerializedName("shortDescription")
    private String shortDescription;
    @SerializedName("longDescription")
    private String longDescription;
    @SerializedName("isAvailable")
    private String available;
    @SerializedName("isDineInOnly")
    private String dineInOnly;
    @SerializedName("isVegitarian")
    private String vegetarian;
    @SerializedName("calaries")
    private float calories;
    @SerializedName("maxOrderQty")
    private int maxOrderQty;
    @SerializedName("minServing")
    private int minServing;
    @SerializedName("maxServing")
    private int maxServing;
    /**
     * images and priceTags start as empty lists here, while the other three lists are created in
     * the no-argument constructor, so all five are non-null on an object built that way.
     */
    @SerializedName("images")
    public List<ItemImage> images = new ArrayList<>();
    @SerializedName("priceTags")
    public List<PriceTag> priceTags = new ArrayList<>();
    @SerializedName("extras")
    public List<Extra> extras;
    @SerializedName("itemDiscounts")
    public List<ItemDiscount> itemDiscounts;
    @SerializedName("ingredientOptions")
    public List<IngredientOption> ingredientOptions;

    /**
     * Gson uses this constructor when it is present, so a list key missing from the JSON leaves an
     * empty list rather than null.
     */
    public MenuItem() {

        extras = new ArrayList<>();
        itemDiscounts = new ArrayList<>();
        ingredientOptions = new ArrayList<>();
    }

    protected MenuItem(Parcel in) {
        itemId = in.readInt();
        itemCode = in.readString();
        shortDescription = in.readString();
        longDescription = in.readString();
        available = in.readString();
        dineInOnly = in.readString();
        vegetarian = in.readString();
        calories = in.readFloat();
        maxOrderQty = in.readInt();
        minServing = in.readInt();
        maxServing = in.readInt();
        // readArrayList returns a new list of the elements writeList stored; the order here,
        // priceTags then images, extras, itemDiscounts and ingredientOptions, mirrors
        // writeToParcel.
        priceTags = in.readArrayList(PriceTag.class.getClassLoader());
        images = in.readArrayList(ItemImage.class.getClassLoader());
        extras = in.readArrayList(Extra.class.getClassLoader());
        itemDiscounts = in.readArrayList(Extra.class.getClassLoader());
        ingredientOptions = in.readArrayList(Extra.class.getClassLoader());
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Returns the placeholder text in place of null and keeps it in itemCode, so later calls and
     * writeToParcel see the placeholder; the other string getters below do the same.
     */
    public String getItemCode() {
        if (itemCode == null) {

            itemCode = "No Detail Avaialble";
        }

        return itemCode;
    }

    public String getShortDescription() {
        if (shortDescription == null) {

            shortDescription = "No Detail Avaialble";
        }

        return shortDescription;

    }

    public String getLongDescription() {
        if (longDescription == null) {

            longDescription = "No Detail Avaialble";
        }

        return longDescription;

    }

    /**
     * available, dineInOnly and vegetarian hold the raw strings from the JSON keys isAvailable,
     * isDineInOnly and isVegitarian; the getters return them unparsed.
     */
    public String getAvailable() {
        if (available == null) {

            available = "No Detail Avaialble";
        }

        return available;

    }

    public String getDineInOnly() {
        if (dineInOnly == null) {

            dineInOnly = "No Detail Avaialble";
        }
        return dineInOnly;

    }

    public String getVegetarian() {
        if (vegetarian == null) {

            vegetarian = "No Detail Avaialble";
        }

        return vegetarian;

    }

    /**
     * A missing JSON value leaves the primitive default of 0.
     */
    public float getCalories() {
        return calories;
    }

    public int getMaxOrderQty() {
        return maxOrderQty;
    }

    public int getMinServing() {
        return minServing;
    }

    public int getMaxServing() {
        return maxServing;
    }

    /**
     * The list getters return the stored list itself, so changes made through them alter this item
     * and what a later writeToParcel sends.
     */
    public List<ItemImage> getImages() {
        return images;
    }

    public List<PriceTag> getPriceTags() {
        return priceTags;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    public List<ItemDiscount> getItemDiscounts() {
        return itemDiscounts;
    }

    public List<IngredientOption> getIngredientOptions() {
        return ingredientOptions;
    }

    public String getCategoryId(){return "";}

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setDineInOnly(String dineInOnly) {
        this.dineInOnly = dineInOnly;
    }

    public void setVegetarian(String vegetarian) {
        this.vegetarian = vegetarian;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setMaxOrderQty(int maxOrderQty) {
        this.maxOrderQty = maxOrderQty;
    }

    public void setMinServing(int minServing) {
        this.minServing = minServing;
    }

    public void setMaxServing(int maxServing) {
        this.maxServing = maxServing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list is written with writeList, which records every element's type with it so the
     * constructor's readArrayList can rebuild the elements.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(itemId);
        parcel.writeString(itemCode);
        parcel.writeString(shortDescription);
        parcel.writeString(longDescription);
        parcel.writeString(available);
        parcel.writeString(dineInOnly);
        parcel.writeString(vegetarian);
        parcel.writeFloat(calories);
        parcel.writeInt(maxOrderQty);
        parcel.writeInt(minServing);
        parcel.writeInt(maxServing);
        parcel.writeList(priceTags);
        parcel.writeList(images);
        parcel.writeList(extras);
        parcel.writeList(itemDiscounts);
        parcel.writeList(ingredientOptions);

        Log.e(" set itemCode", String.valueOf(itemCode));

    }

    public void setCategoryId(String categoryId){

    }



}
