package com.lanleza.foodmenu.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanleza.foodmenu.model.ItemDetail;

import java.util.List;

/**
 * Common class for the Menu item
 */
public class MenuItemData implements Parcelable {
    /**
     * Parcelable requires this creator to rebuild instances from a parcel.
     */
    public static final Creator<MenuItemData> CREATOR = new Creator<MenuItemData>() {
        @Override
        public MenuItemData createFromParcel(Parcel in) {
            return new MenuItemData(in);
        }

        @Override
        public MenuItemData[] newArray(int size) {
            return new MenuItemData[size];
        }
    };

    private String name;
    private String description;
    private String imageUrl;
    private String tag;
    private String code;
    /**
     * These start as "" only for the no-arg constructor. The parcel constructor replaces them with
     * whatever was written.
     */
    private String subtitle = "";
    private String note = "";
    private String category;
    private double price;
    private String size;
    private String weight;
    private String unit;
    private List<ItemDetail> options;


    public MenuItemData() {
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to go in at the
     * same position in both methods, or every later field is read as the wrong value.
     */
    protected MenuItemData(Parcel in) {
        name = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        category = in.readString();
        size = in.readString();
        // Uses ItemDetail.CREATOR, so ItemDetail must stay Parcelable. A null list written by
        // writeTypedList comes back as null.
        options = in.createTypedArrayList(ItemDetail.CREATOR);
        subtitle = in.readString();
        note = in.readString();
        code = in.readString();
        // This is the only primitive field. It must stay a writeDouble/readDouble pair, or the
        // following strings shift.
        price = in.readDouble();
        weight = in.readString();
        unit = in.readString();
        tag = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<ItemDetail> getOptions() {
        return options;
    }

    public void setOptions(List<ItemDetail> options) {
        this.options = options;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The write order is the contract for the parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(category);
        dest.writeString(size);
        dest.writeTypedList(options);
        dest.writeString(subtitle);
        dest.writeString(note);
        dest.writeString(code);
        dest.writeDouble(price);
        dest.writeString(weight);
        dest.writeString(unit);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

}
