/*
 * Holds values only for the process lifetime: nothing here is saved, so after a restart apiBaseUrl
 * and websiteUrl are empty, the cached names null and the flags false or zero until code sets them
 * again. The final path constants are fixed, while every other field is a plain mutable static
 * shared by all screens.
 */
package com.lanleza.elrincon.util;

/**
 * Server addresses and the app state that the screens share while the process lives.
 */
public class AppConstants {

    // Absolute; its reply gives apiBaseUrl, to which the paths below are relative
    public static String serviceValidateUrl = "http://127.0.0.1:8080/er-loyalty/openapi/validateservice";
    public static String apiBaseUrl = "";

    public static final String getConfigPath = "openapi/getconfig";
    public static final String loginPath = "openapi/login";
    public static final String signupPath = "openapi/signup";
    public static final String logoutPath = "openapi/logout";
    public static final String updateProfilePath = "openapi/updateprofile";
    public static final String uploadProfileImagePath = "openapi/uploadprofileimage";
    public static final String changePasswordPath = "openapi/changepassword";
    public static final String resetPasswordPath = "openapi/resetpassword";
    public static final String orderHistoryPath = "openapi/getorderhistory";
    public static final String promotionsPath = "openapi/getpromotiontype";
    public static final String menuItemsPath = "openapi/getmenuitems";
    public static final String createOrderPath = "openapi/createorder";

    // The website page of the server that the validate call names, set with apiBaseUrl
    public static String websiteUrl = "";
    public static final String noDetailMessage = "No details";

    public static final String facebookLoginType = "FACEBOOK";
    public static final String googleLoginType = "GOOGLE";

    /**
     * Profile names kept in memory; each is null until some code sets it.
     */
    public static String cachedUserName;
    public static String cachedFirstName;
    public static String cachedLastName;
    public static String cachedMobile;

    // Set from a notification's "type": ORDER opens the order history, PROMOTION the offers
    public static boolean pendingOrderHistory;
    public static boolean pendingSpecialOffers;
    public static boolean guestModeEnabled;
    public static boolean sessionExpired;
    /**
     * Hours, against lastLoggedTime in seconds: 2 hours is 2 * 3600 = 7200 seconds.
     */
    public static int sessionTimeoutHours;
    // Seconds since the epoch
    public static long lastLoggedTime;
}
