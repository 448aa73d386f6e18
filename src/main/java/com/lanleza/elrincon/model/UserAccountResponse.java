package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for the "userAccount" key. getUserAccount returns null when that key is absent.
 */
public class UserAccountResponse {

    @SerializedName("userAccount")
    private UserAccount userAccount;

    public UserAccount getUserAccount() {
        return userAccount;
    }
}
