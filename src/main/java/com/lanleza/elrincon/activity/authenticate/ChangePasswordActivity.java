/*
 * Lets a signed-in user change their password. The screen blurs its background once at first draw,
 * checks three password fields when the update button is pressed, then posts a JSON request
 * through ApiClient and reacts to the status the server returns. initViews must run before
 * setListeners and before any click, since every handler uses the views it looks up.
 * validateInputs fills the currentPass, newPass and confirmPass fields that sendUpdateRequest then
 * reads, so a request is only built after validation passes. On success the returned account
 * replaces the stored profile in both SessionManager and PreferenceHelper.
 */
package com.lanleza.elrincon.activity.authenticate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.UserAccountResponse;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.BlurHelper;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private View toolbarLeftIcon;
    private TextView toolbarTitle;

    private AppCompatTextView btnUpdatePassword;
    private EditText currentPassword, newPassword, confirmPassword;
    /**
     * Space-stripped copies of the three inputs. validateInputs writes them and sendUpdateRequest
     * reads them, so they are stale until a validation pass has run.
     */
    private String currentPass, newPass, confirmPass;
    private AppCompatTextView lblErrorConfirmPassword, lblErrorNewPassword, lblErrorCurrentPassword;


    private AVLoadingIndicatorView loadingView;

    private LinearLayout blurLayout;
    private ImageView blurredView;


    private View blurBottom;
    /**
     * Drawing-cache bitmap of blurredView, captured on its first pre-draw; it stays null until
     * that draw happens.
     */
    private Bitmap backgroundBitmap = null;

    /**
     * Waits until the view is about to draw, when it has been laid out, then captures it and blurs
     * the captured bitmap into blurLayout through BlurHelper.
     */
    private void blurBackground(final ImageView imageView, final LinearLayout blurLayout) {
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the capture and blur run once instead of on
                // every frame.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                imageView.buildDrawingCache();

                backgroundBitmap = imageView.getDrawingCache();

                BlurHelper.blurViewBackground(ChangePasswordActivity.this, backgroundBitmap, blurLayout);

                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_password_new);
        // This looks up every view and starts the blur; it must run before
        // setListeners, which uses those fields.
        initViews();

        setListeners();
    }

    /**
     * Find the view controls and initialize blur
     */
    public void initViews() {

        toolbarLeftIcon = findViewById(R.id.toolbar_left_icon);
        toolbarTitle = findViewById(R.id.toolbar_title);


        btnUpdatePassword = findViewById(R.id.btn_update_password);

        currentPassword = findViewById(R.id.current_password);
        newPassword = findViewById(R.id.new_password);
        confirmPassword = findViewById(R.id.confirm_password);

        lblErrorConfirmPassword = findViewById(R.id.lbl_error_confirm_password);
        lblErrorNewPassword = findViewById(R.id.lbl_error_new_password);
        lblErrorCurrentPassword = findViewById(R.id.lbl_error_current_password);


        loadingView = findViewById(R.id.loading_view);
        blurredView = findViewById(R.id.blurred_view);

        blurLayout = findViewById(R.id.blur_layout);

        blurBottom = findViewById(R.id.blur_bottom);

        initBlur();
    }

    /**
     * Set listeners to view controls
     */
    public void setListeners() {
        toolbarLeftIcon.setOnClickListener(this);
        btnUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_update_password:
                attemptUpdate();
                break;

            case R.id.toolbar_left_icon:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Initialize blur
     */
    private void initBlur() {
        blurBackground(blurredView, blurLayout);

        // Error labels start hidden, so only a label that validateInputs sets visible appears.
        hideErrors();
    }

    private void hideErrors() {
        lblErrorConfirmPassword.setVisibility(View.GONE);
        lblErrorNewPassword.setVisibility(View.GONE);
        lblErrorCurrentPassword.setVisibility(View.GONE);
    }

    /**
     * attempt update
     */
    private void attemptUpdate() {

        // The keyboard is dismissed before validation runs, so it is hidden even when validation
        // then fails.
        ChangePasswordActivity.this.hideKeyboard(this);
        // validating inputs
        if (!validateInputs()) {
            return;
        }


        // sending to server
        try {
            sendUpdateRequest();
        } catch (JSONException e) {
            e.printStackTrace();
            showServerError();
        }


    }

    /**
     * Validate the inputs
     */
    private boolean validateInputs() {

        // Labels from a previous attempt are cleared, so only the current failure shows.
        hideErrors();

        //getting values
        currentPass = currentPassword.getText().toString().replace(" ", "");
        newPass = newPassword.getText().toString().replace(" ", "");
        confirmPass = confirmPassword.getText().toString().replace(" ", "");


        // validating all
        if (currentPass.equals("") || currentPass.isEmpty() || currentPass.length() < 6) {
            lblErrorCurrentPassword.setVisibility(View.VISIBLE);
            return false;

        }

        if (newPass.equals("") || newPass.isEmpty() || newPass.length() < 6) {
            lblErrorNewPassword.setVisibility(View.VISIBLE);
            return false;

        }


        if (confirmPass.equals("") || confirmPass.isEmpty() || confirmPass.length() < 6) {
            lblErrorConfirmPassword.setVisibility(View.VISIBLE);
            lblErrorConfirmPassword.setText("Password required minimum 6 characters");
            return false;

        }

        // Reached only when all three values have at least 6 characters; a mismatch reuses the
        // confirm label with different text.
        if (!confirmPass.equals(newPass)) {
            lblErrorConfirmPassword.setVisibility(View.VISIBLE);
            lblErrorConfirmPassword.setText("Password mismatch");
            return false;
        }

        return true;
    }

    /**
     * Send update request to server
     *
     * @throws JSONException
     */
    private void sendUpdateRequest() throws JSONException {
        // Progress is shown before the network check; when there is no network it is hidden again
        // and no request is sent.
        showProgress(ChangePasswordActivity.this, "Please Wait");
        if (checkNetwork(ChangePasswordActivity.this)) {
            boolean isLoggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");
            String url = AppConstants.apiBaseUrl.concat(AppConstants.changePasswordPath);

            //creating json object to post
            final JSONObject postData = new JSONObject();

            // confirmPass is sent as the new password; validation has already required it to equal
            // newPass.
            postData.put("newPassword", confirmPass);
            postData.put("currentPassword", currentPass);

            // The same fixed company code goes with every request.
            postData.put("companyCode", "ER01");

            // Without the stored login flag, the loyalty id is sent as an empty string.
            if (isLoggedIn) {
                postData.put("loyaltyId", PreferenceHelper.getInstance().getString("mLoyaltyId"));
            } else {
                postData.put("loyaltyId", "");
            }
            // The result arrives later, through onUpdateResponse for a JSON reply or onUpdateError
            // for a Volley failure.
            ApiClient.getInstance().sendJsonRequest(url, postData, this::onUpdateResponse, this::onUpdateError);

        } else {
            hideProgress();
        }
    }


    /**
     * Handle volley error on update
     *
     * @param volleyError
     */
    private void onUpdateError(VolleyError volleyError) {
        // A Volley failure, such as a network or HTTP error, is shown as a generic server error.
        showServerError();
    }

    /**
     * Handle volley update response
     *
     * @param response
     */
    private void onUpdateResponse(JSONObject response) {

        handleUpdateResponse(response);
    }


    /**
     * Handle response from the server
     *
     * @param updateResponse
     */
    private void handleUpdateResponse(JSONObject updateResponse) {
        String message;
        String status = updateResponse.optString("status");
        // A missing status becomes "", which is shown as a server error. Each status hides the
        // progress started in sendUpdateRequest.
        switch (status) {
            case "SUCCESS":
                try {
                    hideProgress();

                    // The whole response JSON is mapped onto UserAccountResponse, and the updated
                    // account is taken from it.
                    final UserAccountResponse accountResponse = new Gson().fromJson(updateResponse.toString(), UserAccountResponse.class);

                    // storing in session manager
                    SessionManager.getInstance().setUserProfile(accountResponse.getUserAccount());

                    // storing in preferences
                    PreferenceHelper.getInstance().saveUser(accountResponse.getUserAccount());

                    // Pressing OK in the confirmation dialog leaves the screen through back
                    // navigation.
                    new MaterialDialog.Builder(this)
                            .title(R.string.app_name)
                            .content(R.string.suceesFull_updated_password)
                            .positiveText(R.string.ok)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    ChangePasswordActivity.this.onBackPressed();
                                }
                            }).build().show();
                } catch (Exception e) {
                    hideProgress();
                    showServerError();
                }
                break;

            case "FAIL":
                // The server's errorMsg is shown as a short toast; when the key is absent,
                // optString gives an empty message.
                message = updateResponse.optString("errorMsg");
                hideProgress();
                Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                break;

            // A conflict status gets the same generic server error as an unrecognised status.
            case "CONFLICT":
                hideProgress();
                showServerError();
                break;

            default:
                showServerError();
        }
    }
}
