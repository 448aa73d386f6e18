/*
 * Shared helpers for screens built on the support FragmentActivity, close to the AppCompat base: a
 * network check with a toast, one lazily created blocking progress dialog, error toasts, bitmap
 * and profile-image loading, and dialogs. It adds a timed slide-in and slide-out banner animation
 * and time-of-day greeting and meal messages, both based on the device clock's HOUR_OF_DAY. The
 * progress dialog field is the only instance state. showProgress creates it, and hideProgress
 * dismisses it without clearing it. The login prompt sends an extra flag to LoginActivity.
 */
package com.lanleza.elrincon.activity.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Calendar;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Null until the first showProgress call and reused afterwards; hideProgress only dismisses
     * it.
     */
    private ProgressDialog progressDialog;


    /**
     * Returns true only when PreferenceHelper reports a connection. When offline it posts a
     * no-network toast to the UI thread.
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
        }
        // Reached only when offline, after the toast has been posted.
        return false;
    }

    /**
     * The context matters only on the first call, when the dialog is built. The message changes
     * only while the dialog is hidden, so a repeat call while it is showing keeps the old text.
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
                progressDialog.show();
            }
        });

    }

    /**
     * Dismisses but keeps the dialog for reuse; before any showProgress call it does nothing.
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
     * Themed with the device-default light dialog style. Because it is non-cancelable, the user
     * cannot close it, and only hideProgress can.
     */
    private void createProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_DeviceDefault_Light_Dialog));
            progressDialog.setCancelable(false);


        }

    }

    /**
     * Posts the dismiss and then the toast to the UI thread, so it can be called from a request
     * callback.
     */
    public void showServerError() {
        hideProgress();
        runOnUiThread(() -> showServerErrorToast());
    }

    private void showServerErrorToast() {
        Toast.makeText(getApplicationContext(), R.string.server_error,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Same order as showServerError, but the toast shows the caller's text.
     */
    public void showError(final String message) {
        hideProgress();
        runOnUiThread(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or missing path gives the default male picture. A file that exists but is not an
     * image still yields null from decodeFile.
     */
    public Bitmap loadBitmapFromPath(String imagePath) {
        if (imagePath != null && new File(imagePath).exists()) {
            return BitmapFactory.decodeFile(imagePath);
        } else {

            return BitmapFactory.decodeResource(getResources(),
                    R.drawable.empty_pro_pic_male);

        }
    }

    /**
     * Every case without a usable picture path explicitly sets the male default on the view. The
     * URL is the system config's profile image URL followed directly by the picture path, so
     * "img/" and "u1.png" give "img/u1.png".
     */
    public void loadProfileImage(final ImageView imageView) {
        final RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.empty_pro_pic_male);
        options.error(R.drawable.empty_pro_pic_male);
        if (SessionManager.getInstance().getUserProfile() != null) {
            if (SessionManager.getInstance().getUserProfile().getProfilePicUrl() != null && SessionManager.getInstance().getUserProfile().getProfilePicUrl() != "") {
                String imageUrl = SessionManager.getInstance().getSystemConfig().getProfileImageUrl().concat(SessionManager.getInstance().getUserProfile().getProfilePicUrl());

                if (SessionManager.getInstance().getUserProfile().getProfilePicUrl() != null) {
                    // A path of only spaces, such as "  ", passes the earlier check but fails this
                    // one and gets the default picture.
                    if (SessionManager.getInstance().getUserProfile().getProfilePicUrl().trim().length() > 0) {

                        Glide.with(this)
                                .load(imageUrl)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Shows the male default when the download fails;
                                        // returning false lets Glide also pass the failure to the
                                        // target.
                                        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Sets the drawable itself and still returns false, so
                                        // Glide also sets it on the target.
                                        imageView.setImageDrawable(resource);
                                        return false;
                                    }
                                })
                                .into(imageView);

                    } else {
                        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));

                    }
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));

                }

            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));

            }
        } else {
            // With no user profile in the session, the default picture is shown.
            imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.empty_pro_pic_male));

        }

    }

    // Slides the view in, then slides it out and hides it after a delay
    public void slideInAndOut(View view, int dy) {
        // The view starts visible but moved dy pixels from its layout position; a positive dy
        // places it below, and a negative dy above.
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(dy);

        // Timeline: the view waits 2000 ms, then slides to its layout position over 1000 ms. It
        // then rests for 8000 ms after the animation ends, and slideOutAndHide takes another 1000
        // ms, so the view is gone about 12 s after the call.
        view.animate()
                .setDuration(1000)
                .translationY(0)
                .alpha(1.0f)
                .setStartDelay(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(1.0f);
                        // Handler() binds to the looper of the thread running onAnimationEnd,
                        // which is the UI thread, so the slide-out runs there.
                        new Handler().postDelayed(() -> slideOut(view, dy),8000);

                    }

                    private void slideOut(View v, int dy) {
                        slideOutAndHide(v, dy);
                    }
                });

    }


    /**
     * Moves the view from its layout position to dy over 1000 ms with no delay, then sets it GONE
     * so it stops taking layout space. view.animate() returns the view's single animator, so this
     * listener replaces the one set by slideInAndOut.
     */
    public void slideOutAndHide(View view, int dy) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(0);

        view.animate()
                .setDuration(1000)
                .translationY(dy)
                .alpha(1.0f)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                        // Alpha is reset to 1 so the next slideInAndOut starts fully opaque.
                        view.setAlpha(1.0f);
                    }
                });

    }
    /**
     * Hour buckets use HOUR_OF_DAY (0–23): 0–11 morning, 12–15 afternoon, 16–23 evening. The name
     * part is cachedFirstName plus "!" when a profile exists, otherwise just "!", giving for
     * example "Good Evening !".
     */
    public String getGreeting() {
        String greeting = "";
        UserAccount user=SessionManager.getInstance().getUserProfile();
        String userName="!";
        if(user!=null) {
            // The name comes from AppConstants.cachedFirstName; the profile only decides whether
            // it is used.
            userName = AppConstants.cachedFirstName+"!";
        }
        AppUtils.getInstance().getCurrentDateTime();
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours < 12) {
            greeting += "Good Morning ";
        } else if (hours >= 12 && hours < 16) {
            greeting += "Good Afternoon ";
        } else if (hours >= 16) {
            greeting += "Good Evening ";
        }
        return greeting + userName;
    }

    /**
     * Buckets by HOUR_OF_DAY: 0–10 gives Breakfast, 11–15 gives Lunch, and 16 or later gives
     * Tacos. For example, hour 17 falls in the 16–18 branch and returns "It's time for Tacos".
     */
    public String getMealTimeMessage() {
        String salutation = "It's time for ";
        AppUtils.getInstance().getCurrentDateTime();
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours < 11) {
            salutation += "Breakfast";
        } else if (hours >= 11 && hours < 16) {
            salutation += "Lunch";
        } else if (hours >= 16&& hours <= 18) {
            salutation += "Tacos";
        } else if (hours >= 19) {
            salutation += "Tacos";
        }

        return salutation;

    }

    /**
     * The title comes from the caller. The Login button goes through openLoginActivity, and cancel
     * has no handler, so it relies on the dialog closing itself.
     */
    public void showLoginRequired(final String title) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content("Please login to access this feature")
                .positiveText("Login")
                .positiveColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                .negativeColor(ContextCompat.getColor(getApplicationContext(),R.color.dark_grey))
                .onPositive((dialog, which) -> {
                        openLoginActivity(dialog,which);

                    })
                .negativeText(R.string.cancel)
                .build().show();

    }
    /**
     * Adds the boolean extra isAlreadyOpenedDashboard set to true, starts LoginActivity above this
     * screen without finishing it, and then closes the prompt.
     */
    private void openLoginActivity(MaterialDialog dialog, DialogAction which) {
        Intent intent=new Intent(this, LoginActivity.class);
        intent.putExtra("isAlreadyOpenedDashboard",true);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * The title and text come from the caller. OK has no callback, so closing the dialog relies on
     * MaterialDialog dismissing it when the button is pressed.
     */
    public void showAlert(final String title, final String message)
    {
        MaterialDialog.Builder builder=new MaterialDialog.Builder(this);
        builder .title(title)
                .content(message)
                .positiveText(getString(R.string.ok))
                .positiveColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
               ;
        builder.build().show();
    }

}
