package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

/**
 * Same shape as UserAccountResponse: the "userAccount" key, null when that key is absent.
 */
public class UserAccountWrapper {


    @SerializedName("userAccount")
    private UserAccount userAccount;


    public UserAccount getUserAccount() {
        return userAccount;
    }
}
