/*
 * Gson model for the home screen reply, bundling stores, the user account, system configuration
 * and sliding images. Only the user account can be replaced after parsing.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

    @SerializedName("stores")
    private List<Store> stores;

    @SerializedName("userAccount")
    private UserAccount userAccount;

    @SerializedName("systemConfigurations")
    private SystemConfig systemConfigurations;

    @SerializedName("slidingImages")
    private List<SlidingImage> slidingImages;


    public List<Store> getStores() {
        return stores;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public SystemConfig getSystemConfigurations() {
        return systemConfigurations;
    }

    /**
     * A missing slidingImages key yields a new empty list, so callers can iterate without a null
     * check. Anything added to that list is not kept.
     */
    public List<SlidingImage> getSlidingImages() {
        if (slidingImages == null) {
            return new ArrayList<>();
        }
        return slidingImages;
    }
}
