/*
 * Gson model for one category. The cat-prefixed JSON keys map to readable field names, and the
 * nested categoryImage object becomes a CategoryImage. There are no setters, so fields are set
 * only by deserialization, and any key missing from the JSON leaves its getter returning null.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("catId")
    private String categoryId;

    @SerializedName("catCode")
    private String categoryCode;

    @SerializedName("catName")
    private String categoryName;

    @SerializedName("categoryImage")
    private CategoryImage categoryImage;

    @SerializedName("catDescription")
    private String categoryDescription;


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CategoryImage getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }
}
