/*
 * Lets the signed-in user edit first name, last name and mobile number, optionally replace the
 * profile photo, and send the changes to the server. Each onResume refills the form from the
 * SessionManager profile. It also shows either the server image or a locally cropped one, chosen
 * by the usingLocalImage flag that onActivityResult sets when ImageCropActivity returns.
 * Submitting validates the fields, copies them into the shared profile object and posts a JSON
 * update. On SUCCESS the returned account is stored in SessionManager, PreferenceHelper and static
 * caches. When a new picture was cropped, a second request uploads it as Base64, and only that
 * reply shows the success dialog.
 */
package com.lanleza.elrincon.activity.authenticate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.ImageCropActivity;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.model.UserAccountResponse;
import com.lanleza.elrincon.picker.PhotoPickerDialog;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.AppState;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, PhotoPickerDialog.OnSourceSelectedListener{

    private EditText firstNameField, lastNameField, emailField, mobileField, userNameField;
    /**
     * Space-stripped copies of the inputs, filled by validateInput. sendProfileUpdate sends these
     * rather than the raw field text.
     */
    private String firstName, lastName, mobile;
    private AppCompatTextView updateButton, mobileErrorLabel, lastNameErrorLabel, firstNameErrorLabel;
    private ImageView backIcon, plusIcon;
    private RelativeLayout imageContainer;
    private TextInputLayout userNameLayout;
    private CircleImageView userProfileImage, localProfileImage;
    private TextView toolbarTitle;
    private CountryCodePicker countryCodePicker;
    /**
     * The same object SessionManager holds, so the setters in submitProfile change the session's
     * profile directly.
     */
    private UserAccount userProfile;
    /**
     * Path of the image to show or send. It is filled from PreferenceHelper when empty, or
     * replaced by the path ImageCropActivity returns.
     */
    private String imagePath;
    /**
     * Bitmap loaded from the cropped path. It is Base64-encoded for the upload after a successful
     * profile update.
     */
    private Bitmap croppedBitmap;
    /**
     * Chooses which image view bindProfileData shows, and whether a successful profile update is
     * followed by an image upload.
     */
    private boolean usingLocalImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_new);
        initViews();

        setListeners();
    }

    public void initViews() {
        firstNameField = findViewById(R.id.first_name);
        lastNameField = findViewById(R.id.last_name);
        emailField = findViewById(R.id.email_address);
        mobileField = findViewById(R.id.mobile_number);
        updateButton = findViewById(R.id.btn_update_profile);
        backIcon = findViewById(R.id.toolbar_left_icon);
        mobileErrorLabel = findViewById(R.id.lbl_error_mobile_number);
        lastNameErrorLabel = findViewById(R.id.lbl_error_last_name);
        firstNameErrorLabel = findViewById(R.id.lbl_error_first_name);
        imageContainer = findViewById(R.id.image_container);
        userProfileImage = findViewById(R.id.img_user_profile);
        localProfileImage = findViewById(R.id.img_user_profile_local);
        toolbarTitle = findViewById(R.id.toolbar_title);
        countryCodePicker = findViewById(R.id.conuntry_code);
        plusIcon = findViewById(R.id.img_plus);
        userNameLayout = findViewById(R.id.layout_user_name);
        userNameField = findViewById(R.id.edit_text_user_name);

    }

    public void setListeners() {

        updateButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_update_profile:
                submitProfile();
                break;

            case R.id.image_container:
                showPicModeSelector();
                break;

            case R.id.toolbar_left_icon:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume matters because Android delivers onActivityResult before
        // onResume, so a freshly cropped image is picked up here.
        bindProfileData();
    }

    private void bindProfileData() {

        plusIcon.setColorFilter(getResources().getColor(R.color.primaryColor));

        userProfile = SessionManager.getInstance().getUserProfile();

        toolbarTitle.setText(getResources().getString(R.string.profile));

        // Falls back to the stored path only when no path is held yet, so a path just returned by
        // the crop screen is not overwritten.
        if (imagePath == null || imagePath.equals("")) {

            imagePath = PreferenceHelper.getInstance().getUserImagePath();
        }

        if (!usingLocalImage) {

            localProfileImage.setVisibility(View.GONE);
            userProfileImage.setVisibility(View.VISIBLE);
            loadProfileImage(userProfileImage);

        } else {

            localProfileImage.setVisibility(View.VISIBLE);
            userProfileImage.setVisibility(View.GONE);
            localProfileImage.setImageBitmap(loadBitmapFromPath(imagePath));

        }

        if (userProfile.getFirstName() != null && !userProfile.getFirstName().isEmpty()) {

            // Capitalises only the first letter, e.g. "maria" becomes "Maria". The isEmpty check
            // is required because substring(0, 1) on "" would throw.
            firstNameField.setText(userProfile.getFirstName().substring(0, 1).toUpperCase() + userProfile.getFirstName().substring(1));
        }

        if (userProfile.getLastName() != null && !userProfile.getLastName().isEmpty()) {

            lastNameField.setText(userProfile.getLastName().substring(0, 1).toUpperCase() + userProfile.getLastName().substring(1));
        }

        if (userProfile.getEmail() != null) {

            emailField.setText(userProfile.getEmail());
        }

        if (userProfile.getMobile() != null) {

            mobileField.setText(userProfile.getMobile());
        }

        // The user-name row is shown only for a non-null, non-empty user name.
        if (userProfile.getUserName() != null && !"".equals(userProfile.getUserName())) {

            userNameLayout.setVisibility(View.VISIBLE);
            userNameField.setText(userProfile.getUserName());

        } else {

            userNameLayout.setVisibility(View.GONE);
        }


    }

    private void hideErrorLabels() {
        firstNameErrorLabel.setVisibility(View.GONE);
        mobileErrorLabel.setVisibility(View.GONE);
        lastNameErrorLabel.setVisibility(View.GONE);
    }

    private void submitProfile() {

        hideKeyboard(this);
        if (!validateInput())
            return;

        // The profile object receives the raw field text, spaces included, while the request body
        // uses the stripped values from validateInput.
        userProfile.setFirstName(firstNameField.getText().toString());
        userProfile.setLastName(lastNameField.getText().toString());
        userProfile.setMobile(mobileField.getText().toString());
        userProfile.setProfilePicUrl(imagePath);

        // Persists the chosen path so a later bindProfileData falls back to it.
        PreferenceHelper.getInstance().setUserImagePath(imagePath);

        // A JSONException can only come from building the request body, and it is reported as a
        // server error.
        try {
            sendProfileUpdate();
        } catch (JSONException e) {
            showServerError();
            e.printStackTrace();
        }
    }

    /**
     * Checks first name, then last name, then mobile, and stops at the first failure so only that
     * error label is visible. All spaces are removed first, so "   " counts as empty and " 555 123
     * 4567" becomes "5551234567".
     */
    private boolean validateInput() {

        hideErrorLabels();
        firstName = firstNameField.getText().toString().replace(" ", "");
        lastName = lastNameField.getText().toString().replace(" ", "");
        mobile = mobileField.getText().toString().replace(" ", "");


        if (firstName.equals("") || firstName.isEmpty()) {

            firstNameErrorLabel.setVisibility(View.VISIBLE);
            return false;

        } else if (lastName.equals("") || lastName.isEmpty()) {

            lastNameErrorLabel.setVisibility(View.VISIBLE);
            return false;

        } else if (mobile.equals("") || mobile.isEmpty() || !PreferenceHelper.isNumeric(mobile)) {

            mobileErrorLabel.setVisibility(View.VISIBLE);
            return false;

        } else if (mobile.length() != 10) {
            mobileErrorLabel.setVisibility(View.VISIBLE);
            mobileErrorLabel.setText("Please enter valid mobile number");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the one used in launchImageCrop.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                // ImageCropActivity returns the saved crop's path under the "image-path" extra.
                imagePath = data.getStringExtra("image-path");
                croppedBitmap = loadBitmapFromPath(imagePath);
                userProfileImage.setImageBitmap(croppedBitmap);

                if ((imagePath != null && imagePath != "")) {

                    userProfileImage.setImageBitmap(loadBitmapFromPath(imagePath));
                    usingLocalImage = true;

                } else {

                    usingLocalImage = false;
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {

                usingLocalImage = false;

            } else {
                usingLocalImage = false;
                String error = data.getStringExtra("error_msg");
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showPicModeSelector() {

        PhotoPickerDialog picModeSelector = new PhotoPickerDialog();
        picModeSelector.setListener(this);
        picModeSelector.show(getFragmentManager(), "picModeSelector");
    }

    private void launchImageCrop(String action) {

        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("ACTION", action);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onSourceSelected(String launchSource) {

        // Only "Camera", compared case-insensitively, selects the camera action; every other
        // source, including "Gallery", opens the gallery.
        launchImageCrop(launchSource.equalsIgnoreCase("Camera") ? "action-camera" : "action-gallery");
    }

    /**
     * Builds the update body from the validated fields, a fixed companyCode and a loyaltyId. The
     * response or error callback continues the flow. When checkNetwork fails, no request is sent.
     */
    private void sendProfileUpdate() throws JSONException {

        if (checkNetwork(this)) {

            showProgress(this, getResources().getString(R.string.loading));

            boolean loggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");
            String loyaltyId = null;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("companyCode", "ER01");

            // A loyaltyId is sent only when the "mUserLogged" flag is set; otherwise an empty
            // string is sent for that key.
            if (loggedIn) {
                loyaltyId = PreferenceHelper.getInstance().getString("mLoyaltyId");
                jsonObject.put("loyaltyId", loyaltyId);

            } else {
                jsonObject.put("loyaltyId", "");
            }

            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl.concat(AppConstants.updateProfilePath), jsonObject,
                    response -> onProfileUpdateResponse(response),
                    error -> onUpdateFailed(error));
        } else {

            hideProgress();
        }

    }

    private void onUpdateFailed(VolleyError error) {

        showServerError();
    }

    private void onProfileUpdateResponse(JSONObject jsonObject) {
        handleProfileUpdateResponse(jsonObject);
    }

    private void handleProfileUpdateResponse(JSONObject jsonObject) {

        String status = jsonObject.optString("status");

        // FAIL and CONFLICT show the server's errorMsg. Any other status, including a missing one
        // (optString returns ""), is shown as a server error.
        switch (status) {

            case "SUCCESS":

                try {

                    // Parses the whole reply into UserAccountResponse. Any exception in this
                    // block, such as a reply without an account, falls to the catch and shows a
                    // server error.
                    UserAccountResponse response = new Gson().fromJson(jsonObject.toString(), UserAccountResponse.class);
                    SessionManager.getInstance().setUserProfile(response.getUserAccount());
                    PreferenceHelper.getInstance().saveUser(response.getUserAccount());

                    // Static caches in AppConstants and AppState are refreshed so other screens
                    // read the new values without reloading.
                    AppConstants.cachedUserName = response.getUserAccount().getUserName();
                    AppConstants.cachedFirstName = response.getUserAccount().getFirstName();
                    AppConstants.cachedLastName = response.getUserAccount().getLastName();
                    AppConstants.cachedMobile = response.getUserAccount().getMobile();

                    AppState.mobileNumber = response.getUserAccount().getMobile();


                    // The progress indicator is hidden here in both branches, and
                    // uploadProfileImage does not show it again.
                    hideProgress();


                    // A newly picked image is uploaded before the success dialog is shown
                    if (usingLocalImage) {

                        // The cropped bitmap from onActivityResult is encoded to Base64 and
                        // becomes the request's profileImage value.
                        uploadProfileImage(PreferenceHelper.getInstance().encodeBitmapToBase64(croppedBitmap));

                    } else {

                        new MaterialDialog.Builder(this).title(R.string.app_name).content(R.string.suceesFull_updated_profile).positiveText(R.string.ok).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                // Confirming the dialog leaves the profile screen.
                                onBackPressed();
                            }
                        }).build().show();

                    }


                } catch (Exception e) {

                    hideProgress();
                    showServerError();
                }

                break;

            case "FAIL":

                hideProgress();
                String errorMessage = jsonObject.optString("errorMsg");
                showAlert(errorMessage);
                break;

            case "CONFLICT":

                hideProgress();
                String conflictMessage = jsonObject.optString("errorMsg");
                showAlert(conflictMessage);
                break;

            default:

                showServerError();
        }
    }

    /**
     * Uses the same companyCode and loyaltyId rule as sendProfileUpdate. When checkNetwork fails,
     * nothing is sent.
     */
    private void uploadProfileImage(String base64Image) throws JSONException {

        if (checkNetwork(this)) {

            boolean loggedIn = PreferenceHelper.getInstance().getBoolean("mUserLogged");
            String loyaltyId = null;


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("profileImage", base64Image);
            jsonObject.put("companyCode", "ER01");

            if (loggedIn) {
                loyaltyId = PreferenceHelper.getInstance().getString("mLoyaltyId");
                jsonObject.put("loyaltyId", loyaltyId);
            } else {
                jsonObject.put("loyaltyId", "");
            }

            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl.concat(AppConstants.uploadProfileImagePath), jsonObject,
                    response -> onImageUploadResponse(response),
                    error -> onImageUploadFailed(error));
        }

    }

    private void onImageUploadFailed(VolleyError error) {

        showServerError();
    }

    private void onImageUploadResponse(JSONObject jsonObject) {
        handleImageUploadResponse(jsonObject);
    }

    /**
     * The success dialog for a profile change with a new picture is shown only from this handler's
     * SUCCESS branch.
     */
    private void handleImageUploadResponse(JSONObject jsonObject) {

        String status = jsonObject.optString("status");

        switch (status) {

            case "SUCCESS":

                try {

                    // Clears the stored local image path before adopting the account returned by
                    // the server.
                    PreferenceHelper.getInstance().setUserImagePath("");
                    UserAccountResponse response = new Gson().fromJson(jsonObject.toString(), UserAccountResponse.class);
                    SessionManager.getInstance().setUserProfile(response.getUserAccount());
                    PreferenceHelper.getInstance().saveUser(response.getUserAccount());

                    hideProgress();

                    new MaterialDialog.Builder(this).title(R.string.app_name).content(R.string.suceesFull_updated_profile).positiveText(R.string.ok).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onBackPressed();
                        }
                    }).build().show();


                } catch (Exception e) {

                    hideProgress();
                    showServerError();
                }

                break;

            // Unlike the profile update, FAIL and CONFLICT here show the generic server error, not
            // the server's errorMsg.
            case "FAIL":

                hideProgress();
                showServerError();

                break;

            case "CONFLICT":

                hideProgress();
                showServerError();
                break;

            default:

                showServerError();
        }
    }
}
