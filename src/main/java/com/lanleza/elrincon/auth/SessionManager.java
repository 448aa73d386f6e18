package com.lanleza.elrincon.auth;

import com.lanleza.elrincon.model.HomeData;
import com.lanleza.elrincon.model.SlidingImage;
import com.lanleza.elrincon.model.Store;
import com.lanleza.elrincon.model.SystemConfig;
import com.lanleza.elrincon.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last parsed login response. Only getUserProfile tolerates a missing response; the
 * other getters and setUserProfile need setLoginResponse to have run first.
 */
public class SessionManager {

    private static SessionManager instance;
    private HomeData loginResponse;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public UserAccount getUserProfile() {
        if (loginResponse != null) {
            return loginResponse.getUserAccount();
        }
        return null;
    }

    public SystemConfig getVersionInfo() {
        return loginResponse.getSystemConfigurations();
    }

    public List<Store> getSlideImages() {
        return loginResponse.getStores();
    }

    public List<SlidingImage> getMenuItems() {
        // Never returns null: a missing list becomes an empty one.
        if (loginResponse.getSlidingImages() == null) {
            return new ArrayList<>();
        }
        return loginResponse.getSlidingImages();
    }

    public void setLoginResponse(HomeData response) {
        this.loginResponse = response;
    }

    public void setUserProfile(UserAccount userAccount) {
        this.loginResponse.setUserAccount(userAccount);
    }
}
