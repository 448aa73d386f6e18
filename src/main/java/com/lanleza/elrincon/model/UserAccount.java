/*
 * Gson model of the signed-in user's account, with setters for the fields the app edits locally.
 * Name getters lower-case the stored value and then raise its first letter through capitalize.
 * Displayed case therefore does not depend on how the server stored the name.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

public class UserAccount {

    @SerializedName("loyaltyId")
    private String loyaltyId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("userName")
    private String userName;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("profilPicURL")
    private String profilePicUrl;

    /**
     * Kept as the raw string from isSocialSignUp; no conversion to boolean is made.
     */
    @SerializedName("isSocialSignUp")
    private String socialSignUp;

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public String getFirstName() {
        // firstName must be non-null or this throws; "" stays "". Only the first letter of the
        // whole string is raised: "mARIA" gives "Maria", and "ANA MARIA" gives "Ana maria".
        return capitalize(firstName.toLowerCase());
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Same rule as getFirstName: a null lastName throws, and "LOPEZ" gives "Lopez".
     */
    public String getLastName() {
        return capitalize(lastName.toLowerCase());
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getSocialSignUp() {
        return socialSignUp;
    }



    /**
     * Unlike the first and last name getters, a null, empty or "null" userName gives "" instead of
     * throwing; "jPEREZ" gives "Jperez".
     */
    public String getUserName() {
        if (userName == null || userName.equals("") || userName.equals("null")) {
            return "";
        }

        return capitalize(userName.toLowerCase());
    }

    /**
     * Raises the first character and keeps the rest unchanged. An empty string stays empty.
     */
    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        // toUpperCase without an argument uses the device's default locale, so the raised letter
        // follows that locale's case rules.
        capBuffer.append(capString.isEmpty() ? capString : capString.substring(0, 1).toUpperCase() + capString.substring(1));
        return capBuffer.toString();
    }
}
