/*
 * Holds process-wide static fields that any screen reads and writes directly, with no getters or
 * locking.
 */
package com.lanleza.foodmenu.util;

/**
 * Session values shared by the app's screens and the food menu for the life of the process.
 * Strings start empty, since callers compare them with equals. Each value has one name: userId is
 * the customer's loyalty id, loggedIn the login flag, priceGap the running cart total (saved as
 * KEY_PRICE_GAP), maxCartLimit the cart limit that the food menu is handed and orderConflict the
 * outcome of the last checkout, which closes the food menu.
 */
public class AppState {

    public static String LOGIN_ACTIVITY = "";
    public static String baseUrl = "";
    public static String mobileNumber = "";
    public static String mobileNumberActivityName = "";
    public static String userId = "";
    public static String userImage = "";
    public static String userImagePath = "";

    /**
     * The flags start false and both amounts 0.0 until code assigns them; all values are lost when
     * the process ends.
     */
    public static boolean loggedIn;
    public static boolean orderConflict;

    public static double maxCartLimit;
    public static double priceGap;
}
