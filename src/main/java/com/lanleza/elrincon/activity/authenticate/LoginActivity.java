/*
 * Drives the sign-in screen: a username and password form, Facebook and Google sign-in, a
 * guest-mode button and links to sign-up and password reset. Credential login posts a JSON body to
 * the login path. Both social flows first fill the shared name, email, mobile and account-id
 * fields, then post to the sign-up path with isSocialSignUp set to Y. Every server reply goes
 * through handleLoginStatus, which either shows a dialog or toast or, on SUCCESS, stores the
 * account in the session, preferences and static app state and leaves. The alreadyOpenedDashboard
 * extra decides whether leaving starts the dashboard or only finishes this screen.
 */
package com.lanleza.elrincon.activity.authenticate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.activity.home.DashboardActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.auth.facebook.FacebookAuth;
import com.lanleza.elrincon.auth.facebook.LoginCallback;
import com.lanleza.elrincon.model.UserAccountWrapper;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.BlurHelper;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.AppState;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable view registers this activity as its listener, so one onClick dispatches on the
 * view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private AppCompatTextView signUpText,
            loginButton,
            btnEnterGuestMode,
            resetPasswordButton;
    private RelativeLayout googleLoginLayout,
            facebookLoginLayout;
    private LinearLayout blurLayout,
            blurBottomLayout;
    /**
     * Holds the drawing cache of the last blurred image; both blur calls write to this one field.
     */
    private Bitmap backgroundBitmap = null;
    private ImageView blurredView;
    /**
     * Created in onCreate before any Facebook login can start; onActivityResult forwards every
     * result whose request code is not 1 to it.
     */
    private CallbackManager callbackManager;
    /**
     * Set only in loginWithGoogle; signOutGoogle dereferences it, so it must have been set by a
     * Google sign-in before a result is handled.
     */
    private GoogleSignInClient googleSignInClient;
    private AppCompatEditText userNameInput,
            passwordInput;
    private AppCompatTextView userNameErrorLabel,
            passwordErrorLabel;
    /**
     * validateInputs copies the form into these; userName starts empty from initViews and is also
     * sent in the social sign-up body.
     */
    private String userName,
            password;
    /**
     * Filled by the Facebook callback or by handleGoogleSignInResult just before signUpSocial
     * reads them, so they carry the latest social account.
     */
    private String socialAccType,
            firstName,
            lastName,
            mobile,
            email,
            socialAccId;
    /**
     * When true, the dashboard already exists below this screen, so a successful login and guest
     * mode only finish this screen instead of starting the dashboard again.
     */
    private boolean alreadyOpenedDashboard = false;

    //================================================================================
    // Lifecycle
    //================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the form has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The SDK is initialised before the callback manager is created and before any Facebook
        // login can be tapped.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // A missing extra defaults to false, so a plain launch opens the dashboard after login.
        alreadyOpenedDashboard = getIntent().getBooleanExtra("isAlreadyOpenedDashboard", false);
        setContentView(R.layout.activity_login);

        // Views must be bound before listeners are set and before the blur is scheduled, because
        // both read these fields.
        initViews();
        setClickListeners();
        // Both layouts blur the same image; the actual work waits until the first pre-draw.
        blurBackground(blurredView, blurLayout);
        blurBackground(blurredView, blurBottomLayout);

        // The static flag is cleared before the dialog shows, so the expiry notice appears once
        // per expiry even if this screen is created again.
        if (AppConstants.sessionExpired) {
            AppConstants.sessionExpired = false;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.app_name)
                    .content("Your login session is expired. Please log into app")
                    .positiveText(R.string.ok)
                    .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            builder.build().show();
        }
    }

    /**
     * Waits for the first pre-draw so the image has been laid out and the drawing cache has
     * content. The listener removes itself first, so the blur runs only once per call. Both calls
     * share backgroundBitmap, and the later one overwrites it. Returning true lets that frame draw.
     */
    private void blurBackground(ImageView imageView, LinearLayout layout) {
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                imageView.buildDrawingCache();
                backgroundBitmap = imageView.getDrawingCache();
                BlurHelper.blurViewBackground(LoginActivity.this, backgroundBitmap, layout);
                return true;
            }
        });
    }

    //================================================================================
    // Views - Interface - Listeners
    //================================================================================

    public void initViews() {
        blurLayout = findViewById(R.id.blur_layout);
        blurBottomLayout = findViewById(R.id.blur_bottom);
        blurredView = findViewById(R.id.blurred_view);
        signUpText = findViewById(R.id.sign_up);
        loginButton = findViewById(R.id.btn_login);
        facebookLoginLayout = findViewById(R.id.facebook_login);
        googleLoginLayout = findViewById(R.id.google_login);
        resetPasswordButton = findViewById(R.id.btn_reset_password);
        btnEnterGuestMode = findViewById(R.id.btn_enter_guest_mode);
        userNameInput = findViewById(R.id.txt_user_name);
        passwordInput = findViewById(R.id.txt_password);
        userNameErrorLabel = findViewById(R.id.lbl_error_email_address);
        passwordErrorLabel = findViewById(R.id.lbl_error_password);
        // The toolbar's left icon is hidden on this screen.
        findViewById(R.id.toolbar_left_icon).setVisibility(View.GONE);
        // The username is capped at 50 characters and stripped of the characters specialCharFilter
        // rejects; the password field gets no filter.
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(50);
        userNameInput.setFilters(new InputFilter[]{maxLengthFilter, specialCharFilter});
        // Starts empty; signUpSocial sends this value, and it only changes when validateInputs
        // reads the field.
        userName = "";
    }

    /**
     * Each control that onClick handles is wired here; a control added to onClick must also be
     * registered here or its tap never arrives.
     */
    public void setClickListeners() {
        signUpText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        googleLoginLayout.setOnClickListener(this);
        resetPasswordButton.setOnClickListener(this);
        btnEnterGuestMode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through and the tap does nothing.
        switch (view.getId()) {
            case R.id.sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.btn_login:
                // A JSONException from building the request body is only printed.
                try {
                    login();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.facebook_login:
                loginWithFacebook();
                break;
            case R.id.google_login:
                loginWithGoogle();
                break;
            case R.id.btn_reset_password:
                openResetPassword();
                break;
            case R.id.btn_enter_guest_mode:
                enterGuestMode();
                break;
        }
    }

    //================================================================================
    // Main Logic
    //================================================================================

    private void enterGuestMode() {
        // Guest mode clears the logged-in state and user id in AppState and persists the flag in
        // preferences, so the choice outlives this screen.
        AppConstants.guestModeEnabled = true;
        AppState.loggedIn = false;
        AppState.userId = "";
        PreferenceHelper.getInstance().putBoolean("KEY_GUEST_MODE_IS_ENABLED", AppConstants.guestModeEnabled);
        if (!alreadyOpenedDashboard) {
            startActivity(new Intent(this, DashboardActivity.class));
        }
        finish();
    }

    private boolean validateInputs() {
        // Fields are copied into userName and password here, so login sends exactly the values
        // checked. Only empty strings fail, so whitespace-only text passes. The username is
        // checked first, so at most one error label is visible at a time.
        userName = userNameInput.getText().toString();
        password = passwordInput.getText().toString();
        // Labels from a previous attempt are cleared before the new checks run.
        hideErrors();
        if (userName.equals("")) {
            userNameErrorLabel.setText("Please enter valid user name");
            userNameErrorLabel.setVisibility(View.VISIBLE);
            return false;
        } else if (password.equals("")) {
            passwordErrorLabel.setText("Please enter valid password");
            passwordErrorLabel.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private void hideErrors() {
        userNameErrorLabel.setVisibility(View.GONE);
        passwordErrorLabel.setVisibility(View.GONE);
    }

    private void openResetPassword() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    /**
     * Returns the platform ANDROID_ID through the given activity's content resolver; it goes out
     * as deviceId in both login and social sign-up bodies.
     */
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void login() throws JSONException {
        // A failed validation returns before the progress indicator appears.
        if (!validateInputs()) return;
        showProgress(this, getString(R.string.please_wait));

        // When checkNetwork returns false the progress is hidden again and no request is made.
        if (checkNetwork(this)) {
            // The body holds the credentials, a fixed company code, the current Firebase token and
            // the device id.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("passwd", password);
            jsonObject.put("companyCode", "ER01");
            jsonObject.put("firebaseToken", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("deviceId", getDeviceId(this));
            // A parsed JSON reply goes to onLoginResponse and a VolleyError to onLoginError.
            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl + AppConstants.loginPath,
                    jsonObject, this::onLoginResponse, this::onLoginError);
        } else {
            hideProgress();
        }
    }

    /**
     * Credential and social replies share handleLoginStatus, so a change to its status rules
     * affects both flows.
     */
    private void onLoginResponse(final JSONObject response) {
        handleLoginStatus(response);
    }

    /**
     * Request-level failures end here with the generic server error; status-level failures are
     * handled in handleLoginStatus.
     */
    private void onLoginError(VolleyError error) {
        hideProgress();
        showServerError();
    }

    /**
     * Routes on the status string. Every branch except SUCCESS hides the progress itself; SUCCESS
     * leaves that to onLoginSuccess.
     */
    private void handleLoginStatus(JSONObject responseJsonObj) {
        String responseStatus = responseJsonObj.optString("status");
        // optString returns an empty string for a missing key and the text null for a JSON null,
        // which is why the branches below test both.
        String errorMsg = responseJsonObj.optString("errorMsg");

        // A missing status becomes an empty string and lands in default.
        switch (responseStatus) {
            case "FAIL":
                hideProgress();
                // A usable message shows in a dialog; an empty or null one falls back to a short
                // server-error toast.
                if (!"".equals(errorMsg) && !"null".equals(errorMsg)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content(errorMsg)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.build().show();
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Only this branch keeps the progress visible, because onLoginSuccess hides it after
            // the account is stored.
            case "SUCCESS":
                onLoginSuccess(responseJsonObj);
                break;
            case "CONFLICT":
                hideProgress();
                if (!"".equals(errorMsg) && !"null".equals(errorMsg)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content(errorMsg)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.build().show();
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "GENERAL_CONFLICT":
                hideProgress();
                // The server message only decides whether a dialog appears; the dialog itself
                // always shows a fixed text sending the user to social login.
                if (!"".equals(errorMsg) && !"null".equals(errorMsg)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content("An existing social login account is found. Please try with your social media account.")
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.build().show();
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Any unknown status, including an empty one, is handled exactly like FAIL.
            default:
                hideProgress();
                if (!"".equals(errorMsg) && !"null".equals(errorMsg)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content(errorMsg)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.build().show();
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void onLoginSuccess(JSONObject responseJsonObj) {
        try {
            Gson gson = new Gson();
            // The whole reply is mapped with Gson onto UserAccountWrapper, and every field below
            // is read from its user account.
            UserAccountWrapper userAccountWrapper = gson.fromJson(responseJsonObj.toString(), UserAccountWrapper.class);
            // The account goes to the session, to preferences and to static fields of AppConstants
            // and AppState.
            SessionManager.getInstance().setUserProfile(userAccountWrapper.getUserAccount());
            PreferenceHelper.getInstance().saveUser(userAccountWrapper.getUserAccount());
            AppConstants.cachedUserName = userAccountWrapper.getUserAccount().getUserName();
            AppConstants.cachedFirstName = userAccountWrapper.getUserAccount().getFirstName();
            AppConstants.cachedLastName = userAccountWrapper.getUserAccount().getLastName();
            AppConstants.cachedMobile = userAccountWrapper.getUserAccount().getMobile();
            AppState.loggedIn = true;
            // AppState.userId takes the loyalty id, not the user name.
            AppState.userId = userAccountWrapper.getUserAccount().getLoyaltyId();
            AppState.userImagePath = userAccountWrapper.getUserAccount().getProfilePicUrl();
            AppState.mobileNumber = userAccountWrapper.getUserAccount().getMobile();
            // Stored in whole seconds: a clock reading of 12345 ms becomes 12. It is also written
            // to preferences so it survives a restart.
            AppConstants.lastLoggedTime = System.currentTimeMillis() / 1000;
            PreferenceHelper.getInstance().putLong("KEY_LAST_LOGGED_TIME", AppConstants.lastLoggedTime);

            hideProgress();
            if (!alreadyOpenedDashboard) {
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.putExtra("showUserLoggedMessage", true);
                // If a dashboard is already in the task, CLEAR_TOP removes the activities above it
                // before this intent reaches it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // This screen finishes in both cases, so going back does not return to it.
            finish();
        } catch (Exception ex) {
            hideProgress();
            showServerError();
        }
    }

    //================================================================================
    // Social Login
    //================================================================================

    private void loginWithFacebook() {
        // The Facebook result arrives through onActivityResult and the callback manager created in
        // onCreate, which then calls these callbacks.
        FacebookAuth.getInstance().login(this, callbackManager, new LoginCallback() {
            @Override
            public void onSuccess(String firstName, String lastName, String mobile, String email, String socialAccId) {
                // The parameters shadow the fields, so the values are copied with
                // LoginActivity.this, because signUpSocial reads the fields rather than arguments.
                socialAccType = AppConstants.facebookLoginType;
                LoginActivity.this.firstName = firstName;
                LoginActivity.this.lastName = lastName;
                LoginActivity.this.mobile = mobile;
                LoginActivity.this.email = email;
                LoginActivity.this.socialAccId = socialAccId;

                // An empty email stops the flow with a dialog asking for it to be made visible,
                // and no request is sent.
                if ("".equals(LoginActivity.this.email)) {
                    hideProgress();
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivity.this);
                    builder.title(R.string.app_name)
                            .content("Please enable your email address visibility on Facebook")
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.build().show();
                } else {
                    try {
                        signUpSocial();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // An error only shows a long toast; no field is changed.
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_LONG).show();
            }

            // Cancelling does nothing, leaving the form as it was.
            @Override
            public void onCancel() {

            }
        });
    }

    private void loginWithGoogle() {
        // Default sign-in plus email, since handleGoogleSignInResult sends the account's email to
        // the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Kept in a field so signOutGoogle can use the same client once the result comes back.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // request code 1 identifies the Google sign-in result in onActivityResult
        startActivityForResult(googleSignInClient.getSignInIntent(), 1);
    }

    private void signUpSocial() throws JSONException {
        // Progress shows before the network check; with no network it is hidden again at once.
        showProgress(this, getString(R.string.please_wait));

        if (checkNetwork(this)) {
            // Reuses the credential shape with an empty password and isSocialSignUp set to Y;
            // socialAccType and socialAccId tie the request to the Facebook or Google account.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("email", email);
            jsonObject.put("userName", userName);
            jsonObject.put("passwd", "");
            jsonObject.put("isSocialSignUp", "Y");
            jsonObject.put("companyCode", "ER01");
            jsonObject.put("socialAccType", socialAccType);
            jsonObject.put("socialAccId", socialAccId);
            jsonObject.put("firebaseToken", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("deviceId", getDeviceId(this));
            // Sent to the sign-up path, yet the reply is handled like a login through
            // handleLoginStatus, so SUCCESS logs the user in.
            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl + AppConstants.signupPath,
                    jsonObject, this::onSocialSignUpResponse, this::onSocialSignUpError);
        } else {
            hideProgress();
        }
    }

    private void onSocialSignUpResponse(final JSONObject response) {
        handleLoginStatus(response);
    }

    private void onSocialSignUpError(VolleyError error) {
        hideProgress();
        showServerError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Google sign-in; every other code, including the Facebook login
        // result, goes to the callback manager.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * signOutGoogle runs after the account has been read from the completed task, so the fields
     * below come from that account. A missing first or second value shows the sync dialog and
     * stops. Mobile is always sent empty for Google.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, for example when the user
            // cancelled; that case is only logged below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signing out at once clears the chosen account, so the next tap shows the account
            // picker again instead of reusing the last one.
            signOutGoogle();
            if (account != null) {

                socialAccType = AppConstants.googleLoginType;
                if (null == account.getGivenName() || account.getGivenName().isEmpty()) {
                    showGoogleSyncDialog();
                    return;
                } else
                    firstName = account.getGivenName();
                if (null == account.getFamilyName() || account.getFamilyName().isEmpty()) {
                    showGoogleSyncDialog();
                    return;
                } else
                    lastName = account.getFamilyName();
                mobile = "";
                email = account.getEmail();
                socialAccId = account.getId();
                try {
                    signUpSocial();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null account also shows the sync dialog and sends nothing.
                showGoogleSyncDialog();
            }
        } catch (ApiException e) {
            // Failures are only logged at info level; the user sees no message.
            Log.i(TAG, "handleSignInResult: " + e.getLocalizedMessage());
        }
    }

    /**
     * No positive callback is set; the button just closes the dialog.
     */
    private void showGoogleSyncDialog() {
        new MaterialDialog.Builder(this).title("Google Sign-In")
                .content("Your device sync with your Google Account. This process might take at least 1 minute. Please try again")
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).build().show();
    }

    private void signOutGoogle() {
        // The completion listener is tied to this activity and does nothing, so the sign-out
        // result is not checked.
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    //================================================================================
    // Special Character Filter
    //================================================================================

    private InputFilter specialCharFilter = new InputFilter() {
        // Example: typing a!b inserts source a!b with start 0 and end 3. The ! is dropped, kept is
        // ab with length 2 instead of 3, so ab replaces the insertion. Typing abc keeps all 3
        // characters and returns null.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the inserted text unchanged; otherwise the inserted text (start
            // to end) is returned without the characters of this set.
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                // indexOf below zero means the character is not in the blocked set, so it is kept.
                if ("~#^|$%&*!".indexOf(source.charAt(i)) < 0) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept;
        }
    };
}
