package com.lanleza.foodmenu.util;

/**
 * Session values shared by the app's screens and the food menu for the life of the process.
 * Strings start empty, since callers compare them with equals.
 */
public class AppState {

    public static String DASHBOARD_ACTIVITY = "";
    public static String baseUrl = "";
    public static String customerId = "";
    public static String customerName = "";
    public static String mobileNumber = "";
    public static String mobileNumberActivityName = "";
    public static String tag = "";
    public static String unit = "";
    public static String userId = "";
    public static String userImage = "";
    public static String userImagePath = "";
    public static String walletAmount = "";
    public static String walletBalance = "";
    public static String walletPoints = "";
    public static String weight = "";

    public static boolean cartEnabled;
    public static boolean isLoggedIn;
    public static boolean isUserLogged;
    public static boolean loggedIn;
    public static boolean orderConflict;
    public static boolean shouldFinish;

    public static double cartTotal;
    public static double maxCartLimit;
    public static double maxOrderLimit;
    public static double maxPriceGap;
    public static double price;
    public static double priceGap;
}
