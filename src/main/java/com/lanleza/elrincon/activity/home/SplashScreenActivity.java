/*
 * Runs the app's launch sequence: a splash image fades in, the logo scales up, then two chained
 * POST requests run, and the user is routed to the update, dashboard or login screen. Control goes
 * from startSplash to animateLogo, then 800 ms later to fetchBaseUrl, handleBaseUrlResponse,
 * fetchAppData, storeHomeData, navigateAfterDelay and navigateNext. Results pass between steps
 * through static fields on AppConstants and the SessionManager singleton. navigateNext reads the
 * system config that storeHomeData stored, so it runs only after a successful home-data reply. A
 * request error sets retryPending, which restarts the chain from the base URL the next time the
 * activity resumes.
 */
package com.lanleza.elrincon.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.HomeData;
import com.lanleza.elrincon.model.SystemConfig;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.CartCounter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Shown while a request is in flight; hidden again on errors, when offline and before
     * navigation.
     */
    private AVLoadingIndicatorView loadingView;
    private ImageView logoView;
    /**
     * Set when a request fails or the home data can't be stored; onResume consumes it to rerun the
     * whole chain from the base URL request.
     */
    private boolean retryPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        startSplash();
    }

    /**
     * Must run after setContentView, since it fills the view fields that showLoader, hideLoader
     * and animateLogo use later; the network chain starts from the end of the logo animation, not
     * here.
     */
    public void startSplash() {
        ImageView splashImage = findViewById(R.id.imageView_splash);
        loadingView = findViewById((R.id.loading_view));
        logoView = findViewById(R.id.img_logo);

        splashImage.setVisibility(View.VISIBLE);

        // Start from fully transparent
        splashImage.setAlpha(0f);

        // Animate alpha from 0 to 0.6 (fade in)
        splashImage.animate()
                .setDuration(800)
                .alpha(0.6f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Chains the logo animation to the end of the fade; clearing the listener
                        // afterwards keeps a later animate() call on this view from firing it
                        // again.
                        animateLogo();
                        // Remove listener
                        splashImage.animate().setListener(null);
                    }
                });
        // The loader stays hidden during the animations; fetchBaseUrl shows it.
        hideLoader();

        // Extras from a tapped notification only set a static flag on AppConstants; nothing in
        // this class reads it.
        Bundle notificationData = getIntent().getExtras();
        if (notificationData != null) {
            String clickAction = notificationData.getString("type");
            // Check value is not null
            if (clickAction != null && !clickAction.equals("null")) {
                if (clickAction.equals("ORDER")) {
                    AppConstants.pendingOrderHistory = true;
                } else if (clickAction.equals("PROMOTION")) {
                    AppConstants.pendingSpecialOffers = true;
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume without a new failure starts no
        // extra request; any new failure sets it again.
        if (retryPending) {
            retryPending = false;
            try {
                loadConfig();
            } catch (JSONException jsonException) {
                Log.i(TAG, "run: ");
            }
        }
    }

    private void loadConfig() throws JSONException {
        fetchBaseUrl();
    }

    // Method to show the loader
    private void showLoader() {
        loadingView.setVisibility(View.VISIBLE);
    }

    // Method to hide the loader
    private void hideLoader() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    private void animateLogo() {
        logoView.setVisibility(View.VISIBLE);
        // Start invisible and small
        logoView.setAlpha(0f);
        logoView.setScaleX(0f);
        logoView.setScaleY(0f);

        // Animate fade-in and scale-up
        logoView.animate()
                .alpha(1f)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Waits 800 ms after the logo settles before the first request; the
                        // Handler is built on the thread running the animation callback, so
                        // loadConfig runs there too.
                        new Handler().postDelayed(this::loadConfigSafely, 800);
                    }

                    private void loadConfigSafely() {
                        try {
                            loadConfig();
                        } catch (JSONException jsonException) {
                            Log.i(TAG, "run: ");
                        }
                    }
                });
    }

    /**
     * Posts the platform and customer code to the fixed validation URL and passes the reply to
     * handleBaseUrlResponse. When checkNetwork returns false it only hides the loader and sets no
     * retry flag, so nothing reruns on resume.
     */
    private void fetchBaseUrl() throws JSONException {
        showLoader();
        if (checkNetwork(this)) {
            JSONObject json = new JSONObject();
            json.put("platform", "android");
            json.put("custcode", "ER01");

            ApiClient.getInstance().sendJsonRequest(
                    AppConstants.serviceValidateUrl,
                    json,
                    this::onBaseUrlResponse,
                    this::onBaseUrlError
            );

        } else {
            hideLoader();
        }
    }

    private void onBaseUrlResponse(JSONObject response) {
        handleBaseUrlResponse(response);

    }

    private void onBaseUrlError(VolleyError error) {
        retryPending = true;
        hideLoader();
        showServerError();
    }

    private void handleBaseUrlResponse(JSONObject response) {
        // optString returns an empty string for an absent key, so a reply without a status reaches
        // the default branch.
        String status = response.optString("status");
        String errorMsg = response.optString("errorMsg");

        // For "CONFLICT" nothing happens and the loader stays visible; an unknown or missing status
        // closes the loader and shows the server error.
        switch (status) {
            case "SUCCESS":
                // The base URL is kept statically for the home-data and logout requests; paths are
                // appended directly, so it must end with a separator, e.g. a base ending in api/
                // gives api/pages/website.html.
                AppConstants.apiBaseUrl = response.optString("baseURL");
                AppConstants.websiteUrl = AppConstants.apiBaseUrl + "pages/website.html";
                try {
                    fetchAppData(AppConstants.apiBaseUrl);
                } catch (JSONException e) {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                }
                break;

            case "FAIL":
                hideProgress();
                hideLoader();
                // An empty errorMsg or the literal text "null" falls back to the generic toast;
                // other text is shown as an alert. No retry flag is set on FAIL.
                if ("".equals(errorMsg) || "null".equals(errorMsg)) {
                    Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                } else {
                    showAlert(errorMsg);
                }
                break;

            case "CONFLICT":
                break;

            default:
                hideLoader();
                showServerError();
        }

    }

    /**
     * Describes the device and app and posts that to the base URL plus the config path. The login
     * flag read here reaches the response handler as updateCache, so the cached user fields are
     * refreshed only if a user was logged in when the request was sent.
     */
    private void fetchAppData(String baseUrl) throws JSONException {
        showLoader();
        if (checkNetwork(this)) {

            boolean loggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");

            JSONObject json = new JSONObject();
            json.put("platform", "ANDROID");
            json.put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
            json.put("appVersion", "1.0.4");
            json.put("imei", getAndroidId());
            json.put("device", Build.MODEL);
            json.put("location", "");
            json.put("companyCode", "ER01");
            json.put("slidingImgType", "large");

            // A logged-out device still sends the loyaltyId key, with an empty value.
            if (loggedIn) {
                json.put("loyaltyId", PreferenceHelper.getInstance().getString("mLoyaltyId"));
            } else {
                json.put("loyaltyId", "");
            }

            ApiClient.getInstance().sendJsonRequest(
                    baseUrl.concat(AppConstants.getConfigPath),
                    json,
                    response -> onAppDataResponse(loggedIn, response),
                    this::onAppDataError
            );

        } else {
            hideLoader();
        }
    }

    /**
     * Navigation follows only a reply that storeHomeData accepted; anything else marks a retry for
     * the next resume.
     */
    private void onAppDataResponse(boolean updateCache, JSONObject response) {
        boolean success = storeHomeData(response, updateCache);

        if (success) {
            navigateAfterDelay();
        } else {
            retryPending = true;
            hideLoader();
            showServerError();
        }

    }

    private void onAppDataError(VolleyError error) {
        retryPending = true;
        hideLoader();
        showServerError();
    }

    /**
     * Returns true only for a SUCCESS status whose reply parses into HomeData and whose follow-up
     * updates don't throw; other statuses return false without touching SessionManager. The parsed
     * data is stored before the user checks, so it stays stored even when a later step throws and
     * false is returned.
     */
    public boolean storeHomeData(JSONObject response, boolean updateCache) {
        String status = response.optString("status");

        switch (status) {
            case "SUCCESS":
                try {
                    Gson gson = new Gson();
                    HomeData homeData = gson.fromJson(response.toString(), HomeData.class);
                    SessionManager.getInstance().setHomeData(homeData);

                    // A reply without a user account clears the stored login flag, so navigateNext
                    // goes to the guest dashboard or login.
                    if (homeData.getUserAccount() == null) {
                        PreferenceHelper.getInstance().putBoolean("mUserLogged", false);
                    } else {
                        if (updateCache) {
                            AppConstants.cachedUserName = homeData.getUserAccount().getUserName();
                            AppConstants.cachedFirstName = homeData.getUserAccount().getFirstName();
                            AppConstants.cachedLastName = homeData.getUserAccount().getLastName();
                            AppConstants.cachedMobile = homeData.getUserAccount().getMobile();
                            // Reading the timeout needs systemConfigurations in the reply; if it
                            // is absent, the exception is caught and false is returned.
                            AppConstants.sessionTimeoutHours = homeData.getSystemConfigurations().getLoginSessionTimeout();
                        }
                        if (homeData.getUserAccount() != null) {
                            PreferenceHelper.getInstance().saveUser(homeData.getUserAccount());
                        }
                    }
                    return true; // Indicate success
                } catch (Exception e) {
                    return false; // Parsing or saving failed
                }

            case "FAIL":
                return false;

            case "CONFLICT":
                return false;
        }

        return false; // Indicate failure
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * If the package lookup fails, the installed version is taken as 1. This needs a stored login
     * response, or getSystemConfig throws.
     */
    private boolean isUpdateRequired() {
        int versionCode = 1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SystemConfig systemConfig = SessionManager.getInstance().getSystemConfig();

        // Both conditions must hold: a stored build version of 5 against an installed 4 opens the
        // update screen only when forceUpdate is set.
        return systemConfig.isForceUpdate() && systemConfig.getBuildVersion() > versionCode;
    }

    private void navigateAfterDelay() {
        // The 1000 ms pause is posted on the thread that delivered the response, which for Volley
        // is the main thread, so navigateNext can touch views.
        new Handler().postDelayed(this::navigateNext, 1000);
    }

    /**
     * Each branch ends at finish(), so the splash screen leaves the back stack whichever screen is
     * started.
     */
    private void navigateNext() {
        hideLoader();
        if (isUpdateRequired()) {
            Intent intent = new Intent(this, AppUpdateActivity.class);
            Bundle bundle = new Bundle();

            SystemConfig systemConfig = SessionManager.getInstance().getSystemConfig();
            bundle.putString("new_features", systemConfig.getNewFeatures());
            bundle.putString("version_name", systemConfig.getAppVersion());

            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            // The chained assignment copies the stored login flag into both AppState.loggedIn and
            // the local variable.
            boolean loggedIn = AppState.loggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");

            AppConstants.guestModeEnabled = PreferenceHelper.getInstance().getBoolean("KEY_GUEST_MODE_IS_ENABLED");

            if (loggedIn) {

                navigateLoggedIn();

            } else {
                AppConstants.guestModeEnabled = PreferenceHelper.getInstance().getBoolean("KEY_GUEST_MODE_IS_ENABLED");

                // A logged-out user reaches the dashboard only when guest mode was saved as
                // enabled; otherwise the login screen opens.
                Intent intent = new Intent(this, AppConstants.guestModeEnabled ?
                        DashboardActivity.class : LoginActivity.class);
                startActivity(intent);
            }

        }
        finish();
    }

    /**
     * Checks the session timeout: the stored login time, in seconds since the epoch, is compared
     * with now in whole hours.
     */
    private void navigateLoggedIn() {
        boolean loggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");

        AppConstants.lastLoggedTime = PreferenceHelper.getInstance().getLong("KEY_LAST_LOGGED_TIME");
        if (loggedIn) {

            // A timeout of zero or less turns the expiry check off and always opens the dashboard.
            if (AppConstants.sessionTimeoutHours > 0) {
                // Integer division drops partial hours: with now at 1,000,000 s and the last login
                // at 992,800 s, this gives 7200 / 3600 = 2. A timeout of 2 is not exceeded, so the
                // session survives and the login time is reset.
                long hoursSinceLogin = ((new Date().getTime() / 1000) - AppConstants.lastLoggedTime) / 3600;

                if (hoursSinceLogin > AppConstants.sessionTimeoutHours) {
                    AppConstants.sessionExpired = true;
                    logout();
                } else {
                    // Reset last logged time
                    saveLastLoggedTime();

                    // Navigate user to dashboard screen
                    Intent intent = new Intent(this, DashboardActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
            }

        } else {
            // Check if guest mode enabled
            Intent intent = new Intent(this, AppConstants.guestModeEnabled ? DashboardActivity.class :
                    LoginActivity.class);
            startActivity(intent);
        }
    }

    // Log the user out after the session has expired
    private void logout() {
        // The logout request is sent without waiting for a reply; the local cleanup below goes
        // ahead whatever the server answers.
        try {
            // Send logout data to the backend
            sendLogoutData();
        } catch (JSONException jsonException) {
            Log.i("Logout", "Send logout data error");
        }

        // The cart is cleared on a new thread, which then opens login and finishes this activity,
        // so it may finish before or after the session clearing that follows on the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clear Cart
                AppManager.getInstance(SplashScreenActivity.this).getDatabase().getCartDao().deleteAll();
                CartCounter.getInstance(SplashScreenActivity.this).setItemCount(0);
                // Navigate user to login screen
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a login instance already in the task and closes
                // the activities above it, instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Start login activity
                startActivity(intent);
                finish();
            }
        }).start();

        // Clear cached user profile
        SessionManager.getInstance().setUserProfile(null);

        // Clear user session
        PreferenceHelper.getInstance().clearUserSession();
        // Clear user image
        PreferenceHelper.getInstance().setUserImagePath("");

        // Reset login state
        AppState.loggedIn = false;

        // Clear guest mode
        AppConstants.guestModeEnabled = false;
        // Storing false makes later launches also treat the device as not in guest mode.
        PreferenceHelper.getInstance().putBoolean("KEY_GUEST_MODE_IS_ENABLED", AppConstants.guestModeEnabled);
    }

    /**
     * Posts the loyalty ID, company code and Android ID to the logout path on the stored base URL.
     * When offline it sends nothing, and both the reply and any error are ignored.
     */
    private void sendLogoutData() throws JSONException {
        // Check network connection
        if (PreferenceHelper.getInstance().isNetworkConnected(this)) {
            String loyaltyId = PreferenceHelper.getInstance().getString("mLoyaltyId");
            JSONObject json = new JSONObject();
            json.put("loyaltyId", loyaltyId);
            json.put("companyCode", "ER01");
            json.put("deviceId", getDeviceId(this));
            // Send logout data to the backend
            ApiClient.getInstance().sendJsonRequest(
                    AppConstants.apiBaseUrl + AppConstants.logoutPath,
                    json,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            // Optional: Handle response if needed

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Optional: Handle error if needed
                        }
                    }
            );
        }
    }

    /**
     * Returns the same value as getAndroidId, read through the given activity's content resolver.
     */
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Stores the time in whole seconds, the unit navigateLoggedIn subtracts from.
     */
    private void saveLastLoggedTime() {
        AppConstants.lastLoggedTime = System.currentTimeMillis() / 1000L;
        PreferenceHelper.getInstance().putLong("KEY_LAST_LOGGED_TIME", AppConstants.lastLoggedTime);
    }

}
