/*
 * A lazily made singleton with no fields of its own: every call fetches the one private
 * preferences file through AppController, so it works only after the Application's onCreate has
 * run. Reads fall back to false, an empty string or 0, so a missing key and a stored default look
 * alike. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.lanleza.elrincon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Patterns;

import com.lanleza.elrincon.model.UserAccount;

import java.io.ByteArrayOutputStream;

/**
 * The app's stored settings (the login, the loyalty id, guest mode, the last login time, the
 * profile picture path) and a few input and network checks.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppController.getInstance().getSharedPreferences("elrincon_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void saveUser(UserAccount userAccount) {
        // A saved login is the mUserLogged flag together with mLoyaltyId.
        preferences().edit().putBoolean("mUserLogged", true)
                .putString("mLoyaltyId", userAccount.getLoyaltyId()).apply();
    }

    public void clearUserSession() {
        // Removes the login keys and the last login time; the profile picture path stays.
        preferences().edit().remove("mUserLogged").remove("mLoyaltyId").remove("KEY_LAST_LOGGED_TIME").apply();
    }

    public void setUserImagePath(String path) {
        preferences().edit().putString("KEY_USER_IMAGE_PATH", path).apply();
    }

    public String getUserImagePath() {
        return preferences().getString("KEY_USER_IMAGE_PATH", "");
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNumeric(String text) {
        // Example: "123" matches; "" fails because + needs at least one digit, and "-1" or "1.5"
        // fail on the sign or the point.
        return text.matches("[0-9]+");
    }

    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // NO_WRAP gives one line with no newline characters; the JPEG is written at quality 90.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public boolean isNetworkConnected(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
