package com.lanleza.elrincon.auth.facebook;

/**
 * Receives one of three outcomes of a FacebookAuth login; mobileNo arrives as an empty string.
 */
public interface LoginCallback {
    void onSuccess(String firstName, String lastName, String mobileNo, String email, String facebookId);
    void onError(String errorMessage);
    void onCancel();
}
