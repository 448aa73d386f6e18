/*
 * Shared base for the app's activities. Its dialog, toast and progress helpers post their work
 * through runOnUiThread, so network callbacks and worker threads can call them. Each activity
 * keeps one progress dialog, created on first use and then reused, and the class builds greeting
 * and meal-time strings from the current hour. While started, the activity is registered on the
 * default EventBus. Each OrderInfo posted in that time reaches showNotificationDialog, which shows
 * a dialog on the UI thread whose positive button opens an order screen with that order's id.
 */
package com.lanleza.foodmenu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.model.OrderInfo;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created by ensureProgressDialog on first use and reused after that; it is only touched
     * inside runOnUiThread blocks, so every read and write happens on the UI thread.
     */
    private ProgressDialog progressDialog;

    /**
     * This method will check network connectivity status and provide toast to the user
     *
     * @return boolean true when network is available
     */
    public boolean checkNetwork(final Activity activity) {
        // The check runs on the calling thread and only the toast is posted to the UI thread, so
        // this can be called from a worker thread.
        boolean result = AppUtils.getInstance().isNetworkAvailable(activity);

        if (!result) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), AppResources.Strings.no_network, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
        return result;
    }


    /**
     * This method will display progress dialog window
     *
     * @param msg message to be displayed on the dialog
     */
    protected void showProgress(final Context context, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built with the context from the first call; later calls reuse it
                // and ignore the context they pass.
                if (progressDialog == null)
                    ensureProgressDialog(context);

                // The message is replaced only while the dialog is hidden; a call made while it is
                // already showing keeps the old text and calls show again.
                if (!progressDialog.isShowing()) {
                    // This block already runs on the UI thread, so the runOnUiThread inside
                    // hideProgress runs the dismiss at once, before the message is set.
                    hideProgress();
                    progressDialog.setMessage(msg);
                }
                progressDialog.show();
            }
        });
    }


    /**
     * Shows msg in a non-cancelable dialog titled "Your Cart" with a single OK button; the shared
     * progress dialog takes the same message when hidden but is not shown here.
     */
    protected void showMessageDialog(final Context context, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null)
                    ensureProgressDialog(context);

                if (!progressDialog.isShowing()) {
                    hideProgress();
                    progressDialog.setMessage(msg);
                }
                new MaterialDialog.Builder(BaseActivity.this)
                        .title("Your Cart")
                        .content(msg)
                        .positiveText(AppResources.Strings.actionOK)
                        .cancelable(false)
                        .positiveColor(ContextCompat.getColor(BaseActivity.this, AppResources.Color.primaryColor))
                        .build()
                        .show();
            }
        });
    }


    /**
     * This method will hide the progress dialog if it is showing
     */
    protected void hideProgress() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * The title is the given message; the positive button opens the login screen with
     * isAlreadyOpenedDashboard set to true, and the negative button only closes the dialog. Unlike
     * the helpers above, this method does not post to the UI thread, so callers should already be
     * on it.
     */
    public void showLoginDialog(String message) {

        new MaterialDialog.Builder(this)
                .title(message)
                .content("Please login to access this feature")
                .positiveText("Login")
                .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                .negativeColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.gray))
                .onPositive((dialog, which) -> {
                    try {
                        // The login activity class is looked up by name at runtime. If it is not found,
                        // the stack trace is printed and the dialog is still dismissed, with no
                        // navigation.
                        Intent intent = new Intent(BaseActivity.this, Class.forName(AppState.LOGIN_ACTIVITY));
                        intent.putExtra("isAlreadyOpenedDashboard", true);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                })
                .negativeText(AppResources.Strings.cancel)
                .build()
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, order events posted while the activity is stopped are not delivered
        // to it.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("RestrictedApi")
    private void ensureProgressDialog(Context context) {
        if (progressDialog == null) {

            // The light device-default dialog theme sets the dialog's look apart from the activity
            // theme; non-cancelable means the back key cannot dismiss it while work runs.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog));
            progressDialog.setCancelable(false);
        }
    }


    public void showServerError() {
        // The progress dialog is dismissed first so it does not stay over the toast; both steps go
        // through the UI thread.
        hideProgress();
        runOnUiThread(() -> toastServerError());
    }

    private void toastServerError() {
        Toast.makeText(getApplicationContext(), AppResources.Strings.server_error, Toast.LENGTH_SHORT).show();
    }


    public void showError(String message) {
        hideProgress();
        runOnUiThread(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void openCart() {

        startActivity(new Intent(BaseActivity.this, CartActivity.class));
    }

    /**
     * Chooses the greeting from the device's local hour of day: 0–10 gives morning, 11–15
     * afternoon and 16–23 evening. The customer name and "!" are then appended, so at 14:30 a name
     * N gives "Good Afternoon N!".
     */
    public String getGreeting() {

        String greetingMessage = "";
        String name = AppUtils.getInstance().getCustomerName(this) + "!";
        AppUtils.getInstance().getCurrentDateTime();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour < 11) {
            greetingMessage = greetingMessage + "" + "Good Morning ";
        } else if (hour >= 11 && hour < 16) {
            greetingMessage = greetingMessage + "" + "Good Afternoon ";
        } else if (hour >= 16) {
            greetingMessage = greetingMessage + "" + "Good Evening ";
        }

        greetingMessage = greetingMessage + name;
        return greetingMessage;
    }

    /**
     * Uses the same hour bands as getGreeting: before 11 gives Breakfast, 11–15 gives Lunch and 16
     * onward gives Tacos, so at 17 it returns "It's time for Tacos".
     */
    public String getMealTimeMessage() {


        String mealTimeMessage = "It's time for ";
        AppUtils.getInstance().getCurrentDateTime();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour < 11) {
            mealTimeMessage = mealTimeMessage + "" + "Breakfast";
        } else if (hour >= 11 && hour < 16) {
            mealTimeMessage = mealTimeMessage + "" + "Lunch";
        } else if (hour >= 16 && hour <= 18) {
            mealTimeMessage = mealTimeMessage + "" + "Tacos";
        } else if (hour >= 19) {
            mealTimeMessage = mealTimeMessage + "" + "Tacos";
        }

        return mealTimeMessage;
    }


    /**
     * EventBus calls this on a background thread, so the dialog is handed off to the UI thread,
     * where dialogs must be built.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showNotificationDialog(OrderInfo orderInfo) {
        runOnUiThread(() -> showOrderNotification(orderInfo));
    }


    private void showOrderNotification(OrderInfo orderInfo) {

        // The content joins status and order id with a hyphen, so status READY and id 42 give
        // "READY-42".
        new MaterialDialog.Builder(this)
                .title(getResources().getString(AppResources.Strings.app_name))
                .content(orderInfo.getStatus() + "-" + orderInfo.getOrderId())
                .positiveText(AppResources.Strings.view_order)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                .negativeColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.gray))
                .onPositive((dialog, which) -> openOrder(orderInfo, dialog, which))
                .negativeText(AppResources.Strings.cancel)
                .build()
                .show();
    }

    /**
     * Looks up the order history screen by class name, passes the order id as the orderId extra,
     * starts the screen and closes the dialog.
     */
    private void openOrder(OrderInfo orderInfo, MaterialDialog dialog, DialogAction which) {

        Intent intent = null;
        try {
            intent = new Intent(BaseActivity.this, Class.forName("com.lanleza.elrincon.activity.OrderHistoryActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("orderId", orderInfo.getOrderId());
        startActivity(intent);
        dialog.dismiss();
    }

}
