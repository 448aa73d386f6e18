/*
 * Carries four strings for the special offer screen in one Parcelable extra. A caller fills it
 * through the setters and puts it in an Intent, and the receiving screen rebuilds it through
 * CREATOR and reads it with the getters.
 */
package com.lanleza.specialoffer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra "specialOfferVariables": the screen title, the promotions URL, the base URL of the
 * promotion pictures and the page that offers open.
 */
public class SpecialOfferVariables implements Parcelable {
    private String title;
    private String promoTypeUrl;
    private String imageBaseUrl;
    private String websiteUrl;

    /**
     * Android looks up this field by the name CREATOR when it unparcels the extra, so it must stay
     * public, static and keep that name.
     */
    public static final Creator<SpecialOfferVariables> CREATOR = new Creator<SpecialOfferVariables>() {
        public SpecialOfferVariables createFromParcel(Parcel in) {
            return new SpecialOfferVariables(in);
        }

        public SpecialOfferVariables[] newArray(int size) {
            return new SpecialOfferVariables[size];
        }
    };

    /**
     * Leaves all four fields null until the setters run; writeString and readString carry null
     * through the parcel unchanged.
     */
    public SpecialOfferVariables() {
    }

    /**
     * Reads in the same order writeToParcel writes; a new field must be added at the same position
     * in both.
     */
    protected SpecialOfferVariables(Parcel parcel) {
        title        = parcel.readString();
        promoTypeUrl = parcel.readString();
        imageBaseUrl = parcel.readString();
        websiteUrl   = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromoTypeUrl() {
        return promoTypeUrl;
    }

    public void setPromoTypeUrl(String promoTypeUrl) {
        this.promoTypeUrl = promoTypeUrl;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(promoTypeUrl);
        parcel.writeString(imageBaseUrl);
        parcel.writeString(websiteUrl);
    }
}
