/*
 * Base for the app's fragments. It inflates a default layout that subclasses may replace, and
 * offers network-check, progress-hide and server-error helpers that post their UI work through the
 * host activity's runOnUiThread. The helpers call getActivity(), so they are meant for use only
 * while the fragment is attached.
 */
package com.lanleza.foodmenu.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.util.AppUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Only read in this class; hideProgress dismisses it when it has been set.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default view; CategoryFragment overrides this with its own layout.
        return inflater.inflate(AppResources.Layout.fragment_base, container, false);
    }


    /**
     * This method will check network connectivity status and provide toast to the user
     *
     * @return boolean true when network is available
     */
    public boolean checkNetwork(Activity activity) {
        // The check runs on the caller's thread, and only the no-network toast is posted to the UI
        // thread.
        boolean result = AppUtils.getInstance().isNetworkAvailable(activity);

        if (!result) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity().getApplicationContext(),
                            AppResources.Strings.no_network, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
        return result;
    }


    /**
     * This method will hide the progress dialog if it is showing
     */
    protected void hideProgress() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }


    public void showServerError() {
        // The progress dialog is dismissed first, then the server error string is shown as a toast
        // on the UI thread.
        hideProgress();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity().getApplicationContext(), AppResources.Strings.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
