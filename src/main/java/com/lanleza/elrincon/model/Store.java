/*
 * Gson model for a store: its name, three address lines, phone number, map coordinates and the
 * categories it offers.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Store {

    @SerializedName("name")
    private String name;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("address3")
    private String address3;

    /**
     * Only the telNo1 key is read, stored under the name telNo.
     */
    @SerializedName("telNo1")
    private String telNo;

    /**
     * Coordinates stay as the strings the JSON carries. Callers must parse them before using them
     * as numbers.
     */
    @SerializedName("mapLongitude")
    private String longitude;

    @SerializedName("mapLatitude")
    private String latitude;

    @SerializedName("categories")
    private List<Category> categories;

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
