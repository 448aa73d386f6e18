/*
 * Asks for an email address, posts it to the password-reset endpoint and shows the server's
 * outcome in dialogs. The background behind the form is blurred once, on the first pre-draw of
 * blurredView, by passing its drawing cache to BlurHelper. Clicking reset hides the keyboard,
 * checks that the email is not blank and sends the request only when checkNetwork passes. The
 * response status chooses between a success dialog that leaves the screen, a dialog with the
 * server's errorMsg, and a generic server error.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.BlurHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private String email;
    private EditText emailField;
    private AppCompatTextView resetButton, emailErrorLabel;
    private ImageView backIcon, blurredView;
    /**
     * Drawing-cache bitmap captured from blurredView and passed to BlurHelper.
     */
    private Bitmap blurBitmap = null;
    private LinearLayout blurLayout;


    /**
     * Waits for the first pre-draw because the view has no laid-out content to capture before
     * then. The listener removes itself first, so the blur runs only once. Returning true lets
     * that frame draw.
     */
    private void blurBackground(final ImageView blurredView, final LinearLayout blurLayout) {
        ViewTreeObserver observer = blurredView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                blurredView.getViewTreeObserver().removeOnPreDrawListener(this);
                blurredView.buildDrawingCache();
                blurBitmap = blurredView.getDrawingCache();

                BlurHelper.blurViewBackground(ResetPasswordActivity.this, blurBitmap, blurLayout);

                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_new);
        initViews();
        setListeners();
    }

    public void initViews() {
        backIcon = findViewById(R.id.toolbar_left_icon);
        resetButton = findViewById(R.id.btn_reset_password);
        emailErrorLabel = findViewById(R.id.lbl_error_email_address);
        emailField = findViewById(R.id.email_address);
        blurredView = findViewById(R.id.blurred_view);
        blurLayout = findViewById(R.id.blur_layout);

        // Called once the views are bound, so the pre-draw listener is registered before the first
        // frame.
        startBlur();

    }

    public void setListeners() {
        backIcon.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    private void startBlur() {

        blurBackground(blurredView, blurLayout);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_reset_password:
                attemptReset();
                break;

            case R.id.toolbar_left_icon:
                onBackPressed();
                finish();
                break;

        }
    }

    private void attemptReset(){

        hideKeyboard(this);
        if (!validateEmail())
            return;

        try {
            sendResetRequest();
        } catch (JSONException e) {
            showServerError();
            e.printStackTrace();
        }

    }

    private boolean validateEmail() {

        hideEmailError();

        // Trimming makes an all-space entry count as empty. Nothing beyond non-emptiness is
        // checked; the server judges the address.
        email = emailField.getText().toString().trim();

        if (email.equals("") || email.isEmpty() ){

            emailErrorLabel.setVisibility(View.VISIBLE);
            return false;
        }

        return true;
    }

    private void hideEmailError() {
        emailErrorLabel.setVisibility(View.GONE);
    }

    private void sendResetRequest() throws JSONException {

        if (checkNetwork(this)) {

            showProgress(this, "Please Wait");

            JSONObject jsonObject = new JSONObject();
            // The server expects the address under the key "emailAdd".
            jsonObject.put("emailAdd", email);

            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl.concat(AppConstants.resetPasswordPath), jsonObject,
                    response -> onResetResponse(response),
                    error -> onResetFailed(error));

        }

    }

    private void onResetFailed(VolleyError error) {
        hideProgress();
        showServerError();
    }


    private void onResetResponse(JSONObject jsonObject) {

        handleResetResponse(jsonObject);
    }

    private void handleResetResponse(JSONObject jsonObject) {

        String status =  jsonObject.optString("status");
        // Read up front because the FAIL and CONFLICT branches both show it. optString yields ""
        // when the key is absent.
        String errorMessage =  jsonObject.optString("errorMsg");

        switch (status) {

            case "SUCCESS":

                try {

                    hideProgress();
                    new MaterialDialog.Builder(this).title(R.string.app_name).content(R.string.reset_password_sucessfull).positiveText(R.string.ok).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    // Confirming success leaves the reset screen.
                                    onBackPressed();
                                }
                            }).build().show();

                } catch (Exception e) {

                    hideProgress();
                    showServerError();
                }

                break;

            // For FAIL and CONFLICT, the OK callback does nothing further, so the user stays on
            // this screen and can edit the address and retry.
            case "FAIL":

                try {

                    hideProgress();
                    new MaterialDialog.Builder(this).title(R.string.app_name).content(errorMessage).positiveText(R.string.ok).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            }).build().show();

                } catch (Exception e) {

                    hideProgress();
                    showServerError();
                }

                break;

            case "CONFLICT":

                try {

                    hideProgress();
                    new MaterialDialog.Builder(this).title(R.string.app_name).content(errorMessage).positiveText(R.string.ok).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            }).build().show();

                } catch (Exception e) {

                    hideProgress();
                    showServerError();
                }

                break;

            // Any other status, including a missing one, shows the generic server error.
            default:

                showServerError();
        }
    }
}
