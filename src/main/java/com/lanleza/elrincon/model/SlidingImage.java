/*
 * Gson model holding the address of one sliding image.
 */
package com.lanleza.elrincon.model;

import com.lanleza.elrincon.util.AppConstants;
import com.google.gson.annotations.SerializedName;

public class SlidingImage {

    @SerializedName("imageURLXLarge")
    private String imageUrl;

    /**
     * A missing address is replaced by AppConstants.noDetailMessage and stored, so later calls
     * return that same value.
     */
    public String getImageUrl() {
        if (imageUrl == null) {
            imageUrl = AppConstants.noDetailMessage;
        }
        return imageUrl;
    }
}
