/*
 * Gson model for server-side settings keyed by upper-case names, all received as strings. Getters
 * convert on read: build version and session timeout become int, the extra price limit a double,
 * and force update a Boolean. Several getters treat null, an empty string or the literal text
 * "null" as absent and return 0 or "". The others pass the raw value through.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

public class SystemConfig {

    @SerializedName("BUILD_VERSION_ANDROID_CLIENT")
    private String buildVersion;

    @SerializedName("APP_VERSION_ANDROID_CLIENT")
    private String appVersion;

    @SerializedName("NEW_FEATURES_ANDROID_CLIENT")
    private String newFeatures;

    @SerializedName("FORCE_UPDATE_ANDROID_CLIENT")
    private String forceUpdate;

    @SerializedName("MENU_IMAGE_URL")
    private String menuImageUrl;

    @SerializedName("CATEGORY_IMAGE_URL")
    private String categoryImageUrl;

    @SerializedName("SLIDING_IMG_URL")
    private String slidingImageUrl;

    @SerializedName("PROMO_IMAGE_URL")
    private String promoImageUrl;

    @SerializedName("PROFILE_IMAGE_URL")
    private String profileImageUrl;

    @SerializedName("MOBILE_APP_LOGIN_SESSION_TIME_OUT")
    private String loginSessionTimeout;

    @SerializedName("ALL_MENU_ITEM_EXTRA_TOTAL_PRICE_LIMIT")
    private String extraPriceLimit;

    @SerializedName("PRIVACY_POLICY")
    private String privacyPolicy;

    @SerializedName("TERMS_AND_CONDITIONS")
    private String termsAndConditions;

    @SerializedName("FAQ_URL")
    private String faqUrl;

    @SerializedName("MANUAL_URL")
    private String manualUrl;


    /**
     * Integer.parseInt throws NumberFormatException when the value is missing or not a whole
     * number: "12" gives 12, but null or "1.2" throws.
     */
    public int getBuildVersion() {
        return Integer.parseInt(buildVersion);
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Only the exact string "Y" means true; "y", "yes" and a missing value all give false.
     */
    public Boolean isForceUpdate() {
        if (forceUpdate == null) {
            return false;
        }

        return forceUpdate.equals("Y");
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public String getNewFeatures() {
        return newFeatures;
    }

    public String getMenuImageUrl() {
        return menuImageUrl;
    }

    public String getSlidingImageUrl() {
        return slidingImageUrl;
    }

    public String getPromoImageUrl() {
        return promoImageUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    /**
     * "30" gives 30, and null, "" or "null" give 0. Any other non-numeric text still throws
     * NumberFormatException.
     */
    public int getLoginSessionTimeout() {
        if (loginSessionTimeout == null || loginSessionTimeout.equals("") || loginSessionTimeout.equals("null")) {
            return 0;
        }
        return Integer.parseInt(loginSessionTimeout);
    }

    /**
     * "12.50" gives 12.5, and absent values give 0.0.
     */
    public double getExtraPriceLimit() {
        if (extraPriceLimit == null || extraPriceLimit.equals("") || extraPriceLimit.equals("null")) {
            return 0;
        }

        return Double.parseDouble(extraPriceLimit);
    }

    /**
     * This getter and the three below return "" for absent values, so callers can test isEmpty
     * instead of checking for null.
     */
    public String getPrivacyPolicy() {
        if (privacyPolicy == null || privacyPolicy.equals("") || privacyPolicy.equals("null")) {
            return "";
        }

        return privacyPolicy;
    }

    public String getTermsAndConditions() {
        if (termsAndConditions == null || termsAndConditions.equals("") || termsAndConditions.equals("null")) {
            return "";
        }

        return termsAndConditions;
    }

    public String getFaqUrl() {
        if (faqUrl == null || faqUrl.equals("") || faqUrl.equals("null")) {
            return "";
        }

        return faqUrl;
    }

    public String getManualUrl() {
        if (manualUrl == null || manualUrl.equals("") || manualUrl.equals("null")) {
            return "";
        }

        return manualUrl;
    }
}
