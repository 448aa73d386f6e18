/*
 * Collects sign-up details, checks them on the device and posts them as JSON to the sign-up
 * endpoint, then opens the dashboard when the server accepts the account. onCreate wires the views
 * and click handlers and schedules a one-shot blurred background. A tap on the sign-up button runs
 * validateInput, which fills the string fields that submitSignUp then copies into the request
 * body. The server reply goes to handleResponse, which routes by its status field. On success the
 * returned account is stored in the session, in preferences and in shared static state; on failure
 * the server's message or a generic error is shown.
 */
package com.lanleza.elrincon.activity.authenticate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.activity.home.DashboardActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.SystemConfig;
import com.lanleza.elrincon.model.UserAccountWrapper;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.BlurHelper;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.AppState;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only the sign-up button is routed here; the toolbar back
 * icon gets its own anonymous listener in setListeners.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = SignUpActivity.class.getSimpleName();
    ImageView imageBackground;
    RelativeLayout layoutSignup;
    private AppCompatEditText firstNameInput;
    private AppCompatEditText lastNameInput;
    private AppCompatEditText mobileInput;
    private AppCompatEditText userNameInput;
    private AppCompatEditText emailInput;
    private AppCompatEditText passwordInput;
    private AppCompatTextView signUpButton;
    private AppCompatTextView agreementText;
    private AppCompatTextView errorFirstNameLabel;
    private AppCompatTextView errorLastNameLabel;
    private AppCompatTextView errorMobileLabel;
    private AppCompatTextView errorUserNameLabel;
    private AppCompatTextView errorEmailLabel;
    private AppCompatTextView errorPasswordLabel;
    /**
     * These value fields are overwritten from the inputs on every validateInput call and read by
     * submitSignUp, so they always reflect the last attempt's untrimmed text.
     */
    private String firstNameValue;
    private String lastNameValue;
    private String mobileValue;
    private String userNameValue;
    private String emailValue;
    private String passwordValue;
    /**
     * Set from the background view's drawing cache during the first pre-draw pass; null until
     * then.
     */
    private Bitmap backgroundBitmap = null;

    /**
     * Drops an insertion only when the whole inserted text appears inside the character set as a
     * substring. For example, typing "#" returns "" and nothing is inserted, while returning null
     * keeps the input as typed.
     */
    private InputFilter specialCharFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && "~#^|$%&*!".contains("" + source))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Keeps the soft keyboard closed when the screen opens, even though the layout starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initViews must run first, because setListeners and captureBackgroundBlur use the views
        // it looks up.
        initViews();
        setListeners();
        captureBackgroundBlur(imageBackground, layoutSignup);
    }

    public void initViews() {

        imageBackground = findViewById(R.id.image_background);
        layoutSignup = findViewById(R.id.layout_signup);

        firstNameInput = findViewById(R.id.edit_text_first_name);
        lastNameInput = findViewById(R.id.edit_text_last_name);
        emailInput = findViewById(R.id.edit_text_email_address);
        mobileInput = findViewById(R.id.edit_text_mobile_number);
        userNameInput = findViewById(R.id.edit_text_user_name);
        passwordInput = findViewById(R.id.edit_text_password);

        agreementText = findViewById(R.id.txt_agreement);
        signUpButton = findViewById(R.id.button_signup);

        errorFirstNameLabel = findViewById(R.id.lbl_error_first_name);
        errorLastNameLabel = findViewById(R.id.lbl_error_last_name);
        errorMobileLabel = findViewById(R.id.lbl_error_mobile_number);
        errorUserNameLabel = findViewById(R.id.lbl_error_user_name);
        errorEmailLabel = findViewById(R.id.lbl_error_email_address);
        errorPasswordLabel = findViewById(R.id.lbl_error_password);

        // Depends on SessionManager already holding a SystemConfig, since its terms and privacy
        // URLs become the agreement links.
        SystemConfig systemConfig = SessionManager.getInstance().getSystemConfig();

        SpannableString agreement = new SpannableString(this.getResources().getString(R.string.agreement));

        // The links cover fixed character ranges of the agreement string: 42 up to 56 and 61 up to
        // 79, with the end index exclusive. If that string resource's wording changes, these
        // offsets must move with it.
        agreement.setSpan(new URLSpan(systemConfig.getTermsAndConditions()), 42, 56, 0);
        agreement.setSpan(new URLSpan(systemConfig.getPrivacyPolicy()), 61, 79, 0);
        // Without LinkMovementMethod the URLSpans are drawn but taps on them do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreement);


        // The user name is capped at 50 characters, and the special-character filter then applies
        // to what the length filter lets through.
        InputFilter lengthFilter = new InputFilter.LengthFilter(50);
        userNameInput.setFilters(new InputFilter[]{lengthFilter, this.specialCharFilter});

    }

    public void setListeners() {

        signUpButton.setOnClickListener(this);
        findViewById(R.id.toolbar_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the sign-up button is registered with this listener, so no other ids reach this
        // switch.
        switch (view.getId()) {
            case R.id.button_signup:

                try {
                    submitSignUp();

                } catch (JSONException e) {
                    // A JSONException can only come from building the request body in
                    // submitSignUp, and the user sees it as a generic server error.
                    Log.i(logTag, "onClick: " + e.getLocalizedMessage());
                    showServerError();
                }

                break;
        }
    }

    /**
     * Checks the fields in a fixed order: first name, last name, mobile, email, user name, then
     * password. It stops at the first failure, so at most one error label is visible. It returns
     * true only when every check passes.
     */
    private boolean validateInput() {

        firstNameValue = firstNameInput.getText().toString();
        lastNameValue = lastNameInput.getText().toString();
        userNameValue = userNameInput.getText().toString();
        mobileValue = mobileInput.getText().toString();
        emailValue = emailInput.getText().toString();
        passwordValue = passwordInput.getText().toString();

        // Clearing all labels first means a message from an earlier attempt disappears once that
        // field is fixed.
        hideErrorLabels();

        if (firstNameValue.equals("")) {
            errorFirstNameLabel.setText("Please enter valid first name");
            errorFirstNameLabel.setVisibility(View.VISIBLE);
            return false;

        } else {
            if (lastNameValue.equals("")) {
                errorLastNameLabel.setText("Please enter valid last name");
                errorLastNameLabel.setVisibility(View.VISIBLE);
                return false;
            }
        }


        // The mobile number must be exactly 10 characters and pass PreferenceHelper.isNumeric. For
        // example, "98765" fails on length and "12345678901" fails on being too long.
        if (mobileValue.equals("") || mobileValue.isEmpty() ||
                !PreferenceHelper.isNumeric(mobileValue) || mobileValue.length() > 10 || mobileValue.length() < 10) {


            errorMobileLabel.setText("Please enter valid mobile number");
            errorMobileLabel.setVisibility(View.VISIBLE);
            return false;
        } else {

            if (emailValue.equals("")) {
                errorEmailLabel.setText("Please enter valid email address");
                errorEmailLabel.setVisibility(View.VISIBLE);
                return false;
            } else {

                // Email format rules live in PreferenceHelper.isValidEmail; the empty check above
                // only picks the same message earlier.
                if (!PreferenceHelper.getInstance().isValidEmail(emailValue)) {
                    errorEmailLabel.setText("Please enter valid email address");
                    errorEmailLabel.setVisibility(View.VISIBLE);
                    return false;
                } else {

                    if (userNameValue.equals("")) {
                        errorUserNameLabel.setText("Please enter valid user name");
                        errorUserNameLabel.setVisibility(View.VISIBLE);
                        return false;

                    } else {

                        if (passwordValue.equals("")) {
                            errorPasswordLabel.setText("Please enter valid password");
                            errorPasswordLabel.setVisibility(View.VISIBLE);
                            return false;
                        } else {

                            // Accepted password lengths are 6 to 15 inclusive. A 5-character
                            // password fails here, 6 and 15 pass, and 16 fails the next check.
                            if (passwordValue.length() < 6) {
                                errorPasswordLabel.setText("Password required minimum 6 characters");
                                errorPasswordLabel.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                if (passwordValue.length() > 15) {
                                    errorPasswordLabel.setText("Password required maximum 15 characters");
                                    errorPasswordLabel.setVisibility(View.VISIBLE);
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                        }

                    }

                }

            }

        }


    }


    //hide all error labels
    private void hideErrorLabels() {

        errorFirstNameLabel.setVisibility(View.GONE);
        errorLastNameLabel.setVisibility(View.GONE);
        errorMobileLabel.setVisibility(View.GONE);
        errorUserNameLabel.setVisibility(View.GONE);
        errorEmailLabel.setVisibility(View.GONE);
        errorPasswordLabel.setVisibility(View.GONE);

    }

    //get device id to send with the sign-up request
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Invalid input returns before the progress indicator appears. JSONException can come only
     * from the body.put calls below.
     */
    private void submitSignUp() throws JSONException {

        if (!validateInput()) {
            return;
        }

        // Progress is shown before the network check, so each branch below has to hide it or hand
        // that job on.
        showProgress(this, getString(R.string.please_wait));


        // With no network the request is skipped and the progress is dismissed; no body is built.
        if (!checkNetwork(this)) {

            hideProgress();

        } else {

            final JSONObject body = new JSONObject();
            body.put("firstName", firstNameValue);
            body.put("lastName", lastNameValue);
            body.put("mobile", mobileValue);
            body.put("userName", userNameValue);
            body.put("email", emailValue);
            body.put("passwd", passwordValue);
            // These fixed values mark the request as a plain, non-social sign-up with an empty
            // social account type and id.
            body.put("isSocialSignUp", "N");
            body.put("companyCode", "ER01");
            body.put("socialAccType", "");
            body.put("socialAccId", "");
            // The Firebase token and the ANDROID_ID go with the request so the server can tie the
            // new account to this device.
            body.put("firebaseToken", FirebaseInstanceId.getInstance().getToken());
            body.put("deviceId", getDeviceId(this));

            // A successful reply reaches handleResponse with the progress still showing, and the
            // branches there dismiss it. A Volley error hides it here instead.
            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl + AppConstants.signupPath, body, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The listener is raw-typed, so the reply is cast back to the JSONObject a
                    // JSON request produces.
                    handleResponse((JSONObject) response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgress();
                    showServerError();
                }
            });
        }
    }

    private void handleResponse(JSONObject response) {
        // optString never returns null, so the switch cannot throw on a missing status. Any status
        // other than the three below, including an empty one, is shown as a server error.
        final String status = response.optString("status");
        final String errorMessage = response.optString("errorMsg");

        switch (status) {
            case "SUCCESS":
                onSignUpSuccess(response);
                break;

            case "FAIL":
                hideProgress();
                // A dialog is shown only when the server sent a real message. An empty errorMsg,
                // or the literal text "null", falls back to the generic server-error toast.
                if (!"".equals(errorMessage) && !"null".equals(errorMessage)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content(errorMessage)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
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
            // Handled exactly like FAIL: the server's message goes in a dialog, otherwise the
            // generic toast is shown.
            case "GENERAL_CONFLICT":

                hideProgress();

                if (!"".equals(errorMessage) && !"null".equals(errorMessage)) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name)
                            .content(errorMessage)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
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

            default:
                showServerError();
        }
    }

    /**
     * Parses the whole reply with Gson into UserAccountWrapper, then stores the account in
     * SessionManager, in preferences and in the static fields that other screens read. Any
     * exception, for example a reply with no user account that makes getUserAccount() null, is
     * caught and shown as a server error.
     */
    private void onSignUpSuccess(JSONObject response) {


        try {
            UserAccountWrapper data = new Gson().fromJson(response.toString(), UserAccountWrapper.class);
            SessionManager.getInstance().setUserProfile(data.getUserAccount());
            PreferenceHelper.getInstance().saveUser(data.getUserAccount());

            hideProgress();

            AppConstants.cachedUserName = data.getUserAccount().getUserName();
            AppConstants.cachedFirstName = data.getUserAccount().getFirstName();
            AppConstants.cachedLastName = data.getUserAccount().getLastName();
            AppConstants.cachedMobile = data.getUserAccount().getMobile();
            AppState.loggedIn = true;
            AppState.userId = data.getUserAccount().getLoyaltyId();
            AppState.userImage = data.getUserAccount().getProfilePicUrl();
            // The login time is stored in seconds, not milliseconds, both in AppConstants and in
            // preferences.
            AppConstants.lastLoggedTime = System.currentTimeMillis() / 1000;
            PreferenceHelper.getInstance().putLong("KEY_LAST_LOGGED_TIME", AppConstants.lastLoggedTime);


            Intent target = new Intent(this, DashboardActivity.class);
            target.putExtra("showUserLoggedMessage", true);
            // CLEAR_TOP removes activities above an existing DashboardActivity, and finish() drops
            // this screen so Back does not return to sign-up.
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(target);
            finish();

        } catch (Exception ex) {
            hideProgress();
            showServerError();
        }


    }

    /**
     * Defers the blur until the background has been laid out and is about to draw, so the drawing
     * cache holds real pixels, not an empty image.
     */
    private void captureBackgroundBlur(final ImageView backgroundImage, final RelativeLayout layoutSignup) {
        backgroundImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the capture and blur run once rather than
                // before every frame.
                backgroundImage.getViewTreeObserver().removeOnPreDrawListener(this);
                backgroundImage.buildDrawingCache();
                backgroundBitmap = backgroundImage.getDrawingCache();
                BlurHelper.blurViewBackground(SignUpActivity.this, backgroundBitmap, layoutSignup);
                // Returning true lets this first draw go ahead.
                return true;
            }
        });
    }
}
