/*
 * Singleton helper for network checks, for reading and writing the app's settings, and for
 * formatting dates and prices. All settings live in one private SharedPreferences file named by
 * prefName. saveSettings writes a group of URLs, ids and the tax rate together, and the getters
 * read them back by the same key strings. A getter returns an empty string, or 0.0 for the tax
 * rate, when its key was never saved.
 */
package com.lanleza.foodmenu.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    private String prefName = "foodMenuPref";
    private static AppUtils instance;

    /**
     * Lazily creates the one instance. It holds no state beyond the preference file name.
     */
    public static AppUtils getInstance() {
        if(instance==null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Function to check network connectivity.
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isAvailable = false;
        // Returns false both when the connectivity service is missing and when there is no active
        // network. isConnectedOrConnecting also counts a network that is still being set up as
        // available.
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // if no network is available networkInfo will be null
            // otherwise check if we are connected
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isAvailable = true;
            }
        }

        return isAvailable;
    }


    /**
     * Function to save menu settings.
     */
    public void saveSettings(Context context,
                             String baseURL,
                             String categoryImageURL,
                             String categoryItemImageURL,
                             String placeOrderURL,
                             String searchItemURL,
                             String loyaltyID,
                             String customerName,
                             float taxRate) {
        // The key strings here must match those in the getters below; for example, "baseURL" is
        // read by getBaseUrl.
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("baseURL", baseURL);
        editor.putString("categoryImageURL", categoryImageURL);
        editor.putString("categoryItemImageURL", categoryItemImageURL);
        // loyaltyID has no dedicated getter; it is read back through getString with this same key.
        editor.putString("loyaltyID", loyaltyID);
        editor.putString("placeOrderURL", placeOrderURL);
        editor.putString("customerName", customerName);
        editor.putString("searchItemURL", searchItemURL);
        editor.putFloat("taxRate", taxRate);
        // apply returns at once and writes to disk in the background. The new values are visible
        // to getters in this process straight away.
        editor.apply();
    }


    /**
     * Function to save value in settings (SharedPreference).
     */
    public void saveString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Function to retrieve value from settings (SharedPreference).
     */
    public String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // An unknown key gives an empty string, so a caller cannot tell a missing key from a saved
        // empty value.
        return settings.getString(key, "");
    }


    /**
     * Function to get saved base URL for the API.
     */
    public String getBaseUrl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("baseURL", "");
    }

    public String getCategoryImageUrl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("categoryImageURL", "");
    }

    public String getCategoryItemImageUrl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("categoryItemImageURL", "");
    }

    public String getPlaceOrderUrl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("placeOrderURL", "");
    }

    public String getSearchItemUrl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("searchItemURL", "");
    }

    public String getCustomerName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString("customerName", "");
    }

    /**
     * Returns the float boxed as a Float, or 0.0 when no tax rate has been saved.
     */
    public Float getTaxRate(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getFloat("taxRate", 0.0F);
    }


    /**
     * Function to get current data-time for order processing.
     */
    public String getCurrentDateTime() {
        // "HH" is the 24-hour clock, so 14:05 formats as "14:05".
        // The default locale and time zone apply.
        String dateTimeFormat = "yyyy-MM-dd HH:mm";
        // A fresh formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        DateFormat format = new SimpleDateFormat(dateTimeFormat);

        Calendar now = Calendar.getInstance();
        Date currentTime = now.getTime();

        return format.format(currentTime);
    }


    /**
     * Displays the price in 2-point decimals.
     */
    public String formatPrice(double price) {
        // The pattern "0.00" always shows a leading digit and exactly two decimals, so 5 prints as
        // "5.00" and 0.5 as "0.50". The decimal separator follows the default locale.
        DecimalFormat twoPointDecimal = new DecimalFormat("0.00");

        // Round the price to 2 decimals.
        float rounded = Math.round(price * 100.0) / 100.0F;

        // Example: 7.126 becomes Math.round(712.6) = 713, then 7.13, then "$7.13". The dollar sign
        // is fixed and placed before any minus sign, so -5 gives "$-5.00".
        return  "$" + twoPointDecimal.format(rounded);
    }


}
