/*
 * Gson fills the three string fields from the JSON keys id, name and url; the SerializedName
 * values must match the server's keys, and an absent key leaves its field null.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a category's picture; name is the file under the category picture base URL.
 */
public class CategoryImage {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
