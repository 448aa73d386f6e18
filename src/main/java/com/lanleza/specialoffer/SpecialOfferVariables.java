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
    private String fallbackUrl;

    public static final Creator<SpecialOfferVariables> CREATOR = new Creator<SpecialOfferVariables>() {
        public SpecialOfferVariables createFromParcel(Parcel in) {
            return new SpecialOfferVariables(in);
        }

        public SpecialOfferVariables[] newArray(int size) {
            return new SpecialOfferVariables[size];
        }
    };

    public SpecialOfferVariables() {
    }

    protected SpecialOfferVariables(Parcel pc) {
        title        = pc.readString();
        promoTypeUrl = pc.readString();
        imageBaseUrl = pc.readString();
        fallbackUrl  = pc.readString();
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

    public void setApiUrl(String apiUrl) {
        this.promoTypeUrl = apiUrl;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setCompanyId(String companyId) {
        this.imageBaseUrl = companyId;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.fallbackUrl = websiteUrl;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeString(title);
        pc.writeString(promoTypeUrl);
        pc.writeString(imageBaseUrl);
        pc.writeString(fallbackUrl);
    }
}
