/*
 * Provides one shared helper for checking connectivity and for storing promotion data in the
 * private "specialPref" preferences file, which PromotionAdapter later reads back.
 * savePromotionData must run first; until it does, the getters return empty strings.
 */
package com.lanleza.specialoffer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility class for utilities methods
 */
public class OfferUtils {
    private static OfferUtils instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static OfferUtils getInstance() {
        if (instance == null) {
            instance = new OfferUtils();
        }
        return instance;
    }

    /**
     * Checks network connectivity
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available. The method returns false
            // when there is no connectivity service or no active network.
            return netInfo != null && netInfo.isConnectedOrConnecting();

        }
        return false;
    }

    public void savePromotionData(Context context, String promotionBaseUrl, String promotionImage, String webURL) {
        SharedPreferences pref = context.getSharedPreferences("specialPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("promotionURL", promotionBaseUrl);
        editor.putString("promotionImage", promotionImage);
        editor.putString("webURL", webURL);
        // The new values are visible to the getters at once; apply only defers the write to disk.
        editor.apply(); // if you want synchronously use "editor.commit()"
    }

    public String getPromotionImage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("specialPref", Context.MODE_PRIVATE);
        return pref.getString("promotionImage", "");
    }

    public String getWebUrl(Context context){
        SharedPreferences pref = context.getSharedPreferences("specialPref", Context.MODE_PRIVATE);
        return pref.getString("webURL", "");
    }
}
