package com.lanleza.specialoffer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class to hold the entire response for special offer list request
 */
public class PromotionResponse {
    /**
     * The JSON key is the singular "promotion"; if it is absent the list is null, which the
     * adapter treats as empty.
     */
    @SerializedName("promotion")
    private List<SpecialOffer> promotions;

    public List<SpecialOffer> getPromotions() {
        return promotions;
    }
}
