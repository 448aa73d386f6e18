/*
 * Holds one promotion's image paths at four sizes. Gson fills each field from the JSON key in its
 * annotation, and a key missing from the response leaves that field null. PromotionAdapter picks
 * one of them by screen size.
 */
package com.lanleza.specialoffer;

import com.google.gson.annotations.SerializedName;

public class ImageUrls {
    @SerializedName("imageURLSmall")
    private String smallImageUrl;

    @SerializedName("imageURLMedium")
    private String mediumImageUrl;

    @SerializedName("imageURLLarge")
    private String largeImageUrl;

    @SerializedName("imageURLXLarge")
    private String xLargeImageUrl;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getXLargeImageUrl() {
        return xLargeImageUrl;
    }
}
