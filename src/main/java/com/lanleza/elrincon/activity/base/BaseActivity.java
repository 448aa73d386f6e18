/*
 * Shared UI helpers for screens built on AppCompatActivity: a network check with a toast, one
 * blocking progress dialog, a server-error toast, keyboard hiding, bitmap and profile-image
 * loading, and MaterialDialog prompts. The progress dialog is the only state kept. showProgress
 * creates it on first use, and hideProgress dismisses it without clearing the field, so later
 * calls reuse the same dialog and the context that was passed first. UI work goes through
 * runOnUiThread, so these helpers can be called from a background callback. The login prompt leads
 * to LoginActivity through openLoginActivity.
 */
package com.lanleza.elrincon.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showProgress call and then kept for the activity's life, which is why
     * hideProgress checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Returns PreferenceHelper's connectivity result. On false it also posts a short no-network
     * toast to the UI thread, so a caller on any thread only has to stop its work.
     */
    public boolean checkNetwork(Activity activity) {
        if (PreferenceHelper.getInstance().isNetworkConnected(activity)) {
            return true;
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), R.string.no_network,
                            Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
    }


    /**
     * The context is used only when the dialog is first created, and later calls ignore it. The
     * message is replaced only while the dialog is hidden, so a second call while it is showing
     * keeps the first message.
     */
    protected void showProgress(final Context context, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    createProgressDialog(context);
                }
                if (!progressDialog.isShowing()) {
                    hideProgress();
                    progressDialog.setMessage(message);
                }
                // Reached in both branches; on a dialog that is already visible this just keeps it
                // up.
                progressDialog.show();
            }
        });

    }

    /**
     * Dismisses the dialog but keeps the object for the next showProgress. A call before any
     * showProgress does nothing.
     */
    protected void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
            }
        });
    }

    /**
     * Wraps the context in the device-default light dialog theme. The dialog is made
     * non-cancelable, so back presses and outside taps leave it up and only hideProgress closes
     * it.
     */
    @SuppressLint("RestrictedApi")
    private void createProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_DeviceDefault_Light_Dialog));
            progressDialog.setCancelable(false);

        }
    }

    /**
     * Both steps are posted to the UI thread in order, the dismiss before the toast, so a network
     * callback thread can call this directly.
     */
    public void showServerError() {
        hideProgress();
        runOnUiThread(() -> showServerErrorToast());

    }

    private void showServerErrorToast() {
        Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
    }


    /**
     * The window token comes from the activity's window, which has one whether or not a view has
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(INPUT_METHOD_SERVICE);

        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * A null path, or a path to a file that does not exist, gives the default male picture. An
     * existing file that cannot be decoded still makes decodeFile return null.
     */
    public Bitmap loadBitmapFromPath(String imagePath) {
        if (imagePath != null && new File(imagePath).exists()) {
            return BitmapFactory.decodeFile(imagePath);
        } else {
            return BitmapFactory.decodeResource(getResources(), R.drawable.empty_pro_pic_male);
        }
    }

    /**
     * The URL is the image base URL and the profile path joined with no separator; for example
     * "img/" and "u1.png" give "img/u1.png". If the system config, the profile or the base URL is
     * missing or blank, the view is left unchanged. Only a blank profile path shows the
     * placeholder.
     */
    public void loadProfileImage(final ImageView imageView) {
        final RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        if (SessionManager.getInstance().getSystemConfig()!=null && SessionManager.getInstance().getUserProfile() != null) {
            if (SessionManager.getInstance().getSystemConfig().getProfileImageUrl() != null && SessionManager.getInstance().getSystemConfig().getProfileImageUrl().trim().length() > 0) {
                if (SessionManager.getInstance().getUserProfile().getProfilePicUrl() != null && SessionManager.getInstance().getUserProfile().getProfilePicUrl().trim().length() > 0) {
                    String imageUrl = SessionManager.getInstance().getSystemConfig().getProfileImageUrl().concat(SessionManager.getInstance().getUserProfile().getProfilePicUrl());
                    Glide.with(this)
                            .load(imageUrl)
                            .apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Shows the male default picture when the download fails.
                                    // Returning false lets Glide go on to pass the failure to the
                                    // target as well.
                                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false leaves setting the loaded drawable on the
                                    // view to Glide.
                                    return false;
                                }
                            })
                            .into(imageView);

                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));

                }
            }
        }
    }

    /**
     * The title comes from the caller. The positive button opens LoginActivity, and the cancel
     * button has no handler, so it relies on the dialog closing itself.
     */
    public void showLoginRequired(final String title) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content("Please login to access this feature")
                .positiveText("Login")
                .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .negativeColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey))
                .onPositive((dialog, which) -> {
                    openLoginActivity(dialog,which);

                })
                .negativeText(R.string.cancel)
                .build().show();

    }
    /**
     * One-button alert titled with the app name; its OK button only dismisses it.
     */
    public void showAlert(final String message) {
        MaterialDialog.Builder builder=new MaterialDialog.Builder(this);
        builder .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_text))
                .onPositive((dialog, which) -> dismissDialog(dialog,which));
        builder.build().show();
    }
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Starts LoginActivity on top of this screen without finishing this one, then closes the
     * prompt.
     */
    private void openLoginActivity(MaterialDialog dialog, DialogAction which) {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
        dialog.dismiss();
    }

}
