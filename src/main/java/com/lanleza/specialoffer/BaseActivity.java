/*
 * Gives activities shared helpers for user feedback: a network check that shows a toast when
 * offline, one lazily created progress dialog per activity, and error toasts. Every UI change goes
 * through runOnUiThread, so these methods may be called from background callbacks. When the caller
 * is already on the main thread, the runnable runs at once. The error helpers first hide the
 * progress dialog, then show their toast.
 */
package com.lanleza.specialoffer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.Toast;

import static com.lanleza.specialoffer.R.string.no_network;
import static com.lanleza.specialoffer.R.string.server_error;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress call and reused after that. It is null until then, which
     * hideProgress tolerates.
     */
    private ProgressDialog progressDialog;

    /**
     * Checks whether network is available
     * @return - true if network is available otherwise false
     */
    public boolean checkNetwork(Activity activity) {
        // The result is returned at once, while the offline toast is only posted. no_network is a
        // string resource id, which Toast resolves to text.
        if (OfferUtils.getInstance().isNetworkAvailable(activity)) {
            return true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), no_network, Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
    }

    /**
     * Shows progress
     * @param message - message to be shown in progress
     */
    protected void showProgress(final Context context, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    initProgressDialog(context);
                }
                // The message is set only when the dialog is not already on screen, so a second
                // call while it is showing keeps the first message.
                if (!progressDialog.isShowing()) {
                    hideProgress();
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }
        });

    }

    /**
     * Hides progress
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
     * Initialize the progress dialog
     */
    private void initProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_DeviceDefault_Light_Dialog));
            // Not cancelable, so the back key cannot dismiss it; only hideProgress does.
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Displays server error message
     */
    public void showServerError() {
        hideProgress();
        runOnUiThread(() -> showServerErrorToast());

    }

    /**
     * Displays server error toast
     */
    private void showServerErrorToast() {
        Toast.makeText(getApplicationContext(), server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Normal toast
     */
    public void showError(String message) {
        hideProgress();
        runOnUiThread(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
