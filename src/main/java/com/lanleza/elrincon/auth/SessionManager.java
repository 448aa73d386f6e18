/*
 * Keeps the home data parsed from the app-config reply in one process-wide instance and hands
 * parts of it to screens.
 */
package com.lanleza.elrincon.auth;

import com.lanleza.elrincon.model.HomeData;
import com.lanleza.elrincon.model.SlidingImage;
import com.lanleza.elrincon.model.Store;
import com.lanleza.elrincon.model.SystemConfig;
import com.lanleza.elrincon.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last parsed home data. Only getUserProfile tolerates missing home data; the
 * other getters and setUserProfile need setHomeData to have run first.
 */
public class SessionManager {

    private static SessionManager instance;
    private HomeData homeData;

    /**
     * Creates the single instance lazily; its state is held only in memory, so a new process
     * starts without home data.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public UserAccount getUserProfile() {
        if (homeData != null) {
            return homeData.getUserAccount();
        }
        return null;
    }

    public SystemConfig getSystemConfig() {
        return homeData.getSystemConfigurations();
    }

    public List<Store> getStores() {
        return homeData.getStores();
    }

    public List<SlidingImage> getSlidingImages() {
        // A reply without sliding images yields a new empty list, so callers can loop without a
        // null check; a present list is returned as stored.
        if (homeData.getSlidingImages() == null) {
            return new ArrayList<>();
        }
        return homeData.getSlidingImages();
    }

    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
    }

    public void setUserProfile(UserAccount userAccount) {
        // Replaces only the account inside the stored home data; passing null, as the splash
        // logout does, makes getUserProfile return null afterwards.
        this.homeData.setUserAccount(userAccount);
    }
}
