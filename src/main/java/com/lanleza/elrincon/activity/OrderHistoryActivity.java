/*
 * Shows the signed-in customer's orders in two lists, current orders and order history, with a
 * placeholder when there are none. After the views are bound, the activity posts a customerId to
 * the order-history endpoint. A successful JSON reply is parsed with Gson into Transaction
 * objects, split by status into the currentOrders and orderHistory lists, and handed to the two
 * adapters. The visibility of the lists, their labels and the placeholder is then set. While
 * started, the activity is registered on the default EventBus, and any OrderRecord event sends the
 * same request again, with the reply taking the same path.
 */
package com.lanleza.elrincon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseFragmentActivity;
import com.lanleza.elrincon.activity.home.SplashScreenActivity;
import com.lanleza.elrincon.adapter.CurrentOrderAdapter;
import com.lanleza.elrincon.adapter.OrderHistoryAdapter;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.model.OrderRecord;
import com.lanleza.elrincon.model.OrdersResponse;
import com.lanleza.elrincon.model.Transaction;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.SpacingDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    private AppCompatTextView toolbarTitle, currentOrdersLabel, orderHistoryLabel;
    private ImageView toolbarLeftIcon;
    private RecyclerView orderHistoryList, currentOrdersList;
    private RelativeLayout noHistoryLayout;
    private OrderHistoryAdapter orderHistoryAdapter;
    private CurrentOrderAdapter currentOrdersAdapter;
    /**
     * Both lists are null until the first successful reply, and splitOrders builds them anew on
     * each one.
     */
    private List<Transaction> currentOrders, orderHistory;
    /**
     * Filled in initViews and read by splitOrders, so it must be filled before any reply is
     * handled.
     */
    private List<String> currentStatuses;


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////// Base Methods ////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_history);

        // Without a base URL no request can be built, so no views are bound and no load starts
        // here. The pendingOrderHistory flag is raised and the splash screen is opened instead, and
        // this activity closes: the dashboard opens a new one when it finds the flag raised.
        if (AppConstants.apiBaseUrl.equals("")) {

            AppConstants.pendingOrderHistory = true;
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();

        } else {

            initViews();
            setListeners();

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The toolbar's left icon closes the screen.
            case R.id.toolbar_left_icon:

                onBackPressed();
                finish();
                break;

            default:

                break;

        }
    }

    public void initViews() {

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarLeftIcon = findViewById(R.id.toolbar_left_icon);

        currentOrdersList = findViewById(R.id.lv_current_order);
        orderHistoryList = findViewById(R.id.lv_order_history);

        noHistoryLayout = findViewById(R.id.layout_placeholder_no_history);

        currentOrdersLabel = findViewById(R.id.lbl_current_orders);
        orderHistoryLabel = findViewById(R.id.lbl_order_history);

        // Only the history list gets this spacing decoration; the current-orders list has none.
        SpacingDecoration itemDecoration = new SpacingDecoration(orderHistoryList.getContext(), 4, RecyclerView.VERTICAL);

        // A grid with a span count of 1 lays the items out in a single vertical column.
        orderHistoryList.setLayoutManager(new GridLayoutManager(this, 1));
        orderHistoryList.addItemDecoration(itemDecoration);
        orderHistoryList.setItemAnimator(new DefaultItemAnimator());
        orderHistoryList.setHasFixedSize(true);
        orderHistoryAdapter = new OrderHistoryAdapter(this);
        orderHistoryList.setAdapter(orderHistoryAdapter);

        currentOrdersList.setLayoutManager(new GridLayoutManager(this, 1));
        currentOrdersList.setItemAnimator(new DefaultItemAnimator());
        currentOrdersList.setHasFixedSize(true);
        currentOrdersAdapter = new CurrentOrderAdapter(this);
        currentOrdersList.setAdapter(currentOrdersAdapter);

        // Order statuses listed under current orders; all others go to the history list
        currentStatuses = new ArrayList<>();
        currentStatuses.add("1");
        currentStatuses.add("2");
        currentStatuses.add("5");
        currentStatuses.add("6");
        currentStatuses.add("7");
        currentStatuses.add("8");
        currentStatuses.add("9");

        // The load starts last because its reply is split against currentStatuses and pushed into
        // both adapters, so those must already exist.
        this.initData();
    }

    public void setListeners() {

        toolbarLeftIcon.setOnClickListener(this);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// Request Methods ///////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void initData() {

        // If building the request body throws JSONException, the stack trace is printed and no
        // request is sent.
        toolbarTitle.setText(getResources().getString(R.string.order_history));

        try {

            this.requestOrderHistory();

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    private void requestOrderHistory() throws JSONException {

        // Progress is shown before the network check, so when offline it is only hidden again and
        // the lists stay empty with no placeholder shown.
        this.showProgress(OrderHistoryActivity.this, getResources().getString(R.string.loading));

        if (this.checkNetwork(OrderHistoryActivity.this)) {

            // Logged-in users send their stored loyalty id as customerId, and everyone else sends
            // an empty string.
            boolean loginStatus = PreferenceHelper.getInstance().getBoolean("mUserLogged");

            JSONObject postData = new JSONObject();

            if (loginStatus) {

                postData.put("customerId", PreferenceHelper.getInstance().getString("mLoyaltyId"));

            } else {

                postData.put("customerId", "");

            }

            // The URL is the base URL followed by orderHistoryPath, and the reply is routed to
            // onHistoryResponse and any failure to onHistoryError.
            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl.concat(AppConstants.orderHistoryPath), postData,

                    response -> this.onHistoryResponse(response), error -> this.onHistoryError(error));

        } else {

            this.hideProgress();
        }
    }

    private void onHistoryResponse(JSONObject response) {

        handleResponse(response);
    }

    /**
     * A failed request only shows the server error, and the lists keep whatever they showed
     * before.
     */
    private void onHistoryError(VolleyError error) {

        this.showServerError();
    }

    /**
     * Builds the same body and posts to the same orderHistoryPath as requestOrderHistory, but
     * shows no progress first. It is reached from the EventBus subscriber, and its reply goes
     * through handleResponse as well, which rebuilds both lists.
     */
    private void requestCurrentOrders() throws JSONException {

        if (this.checkNetwork(OrderHistoryActivity.this)) {

            boolean loginStatus = PreferenceHelper.getInstance().getBoolean("mUserLogged");

            JSONObject postData = new JSONObject();

            if (loginStatus) {

                postData.put("customerId", PreferenceHelper.getInstance().getString("mLoyaltyId"));

            } else {

                postData.put("customerId", "");

            }

            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl.concat(AppConstants.orderHistoryPath), postData,

                    response -> this.onCurrentResponse(response), error -> this.onCurrentError(error));

        } else {

            this.hideProgress();
        }
    }

    private void onCurrentResponse(JSONObject response) {

        handleResponse(response);
    }

    private void onCurrentError(VolleyError error) {

        this.showServerError();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////// Response/Error Handling ////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void handleResponse(JSONObject response) {

        // Any status other than the three handled, or no status at all, only hides the progress
        // and leaves the rest of the screen as it is.
        String status = response.optString("status");
        // Read for every reply but used only by the CONFLICT case.
        String errorMsg = response.optString("errorMsg");

        switch (status) {

            case "SUCCESS":

                try {

                    this.hideProgress();

                    // The reply is turned back into a string and parsed by Gson. Any exception
                    // here or in splitOrders, including a missing orders list reaching
                    // orders.size(), lands in the catch, which logs it and shows the server error.
                    OrdersResponse ordersResponse = new Gson().fromJson(response.toString(), OrdersResponse.class);
                    List<Transaction> orders = ordersResponse.getOrders();
                    this.splitOrders(orders);

                } catch (Exception e) {

                    Log.e("e", e.toString());
                    this.showServerError();
                }

                break;

            case "CONFLICT":

                this.hideProgress();

                this.showError(errorMsg);

                break;

            case "FAIL":

                this.hideProgress();

                // FAIL shows the placeholder and hides both lists but leaves the two labels as
                // they were.
                noHistoryLayout.setVisibility(View.VISIBLE);
                currentOrdersList.setVisibility(View.GONE);
                orderHistoryList.setVisibility(View.GONE);

                break;

            default:

                this.hideProgress();

                break;
        }
    }

    private void splitOrders(List<Transaction> orders) {

        currentOrders = new ArrayList<>();
        orderHistory = new ArrayList<>();

        // Branches on an empty list; a non-empty one is split and refreshed.
        if (orders.size() > 0) {

            for (Transaction order : orders) {

                // The status string is matched with equals, so "5" goes to current orders while
                // "3", "10" or a null status go to history.
                if (currentStatuses.contains(order.getOrderStatus())) {

                    currentOrders.add(order);

                } else {

                    orderHistory.add(order);

                }
            }

            // The view update is posted with runOnUiThread, so it runs on the main thread
            // whichever thread delivered the reply.
            runOnUiThread(() -> {

                this.refreshViews();

            });

        } else {

            // With no orders, the placeholder is shown and both lists and both labels are hidden.
            // This is done directly on the calling thread, not through runOnUiThread.
            noHistoryLayout.setVisibility(View.VISIBLE);
            currentOrdersList.setVisibility(View.GONE);
            orderHistoryList.setVisibility(View.GONE);
            orderHistoryLabel.setVisibility(View.GONE);
            currentOrdersLabel.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {

        // The adapters receive the freshly built lists before visibility is set, so each visible
        // list already holds its new orders.
        orderHistoryAdapter.setOrders(orderHistory);
        currentOrdersAdapter.setOrders(currentOrders);

        // Everything is hidden first and then only the non-empty parts are shown, each list with
        // its label. For example, 2 current and 0 history shows the current list and its label.
        // 0 current and 3 history shows only the history list and its label.
        noHistoryLayout.setVisibility(View.GONE);
        currentOrdersLabel.setVisibility(View.GONE);
        orderHistoryLabel.setVisibility(View.GONE);
        currentOrdersList.setVisibility(View.GONE);
        orderHistoryList.setVisibility(View.GONE);

        if (currentOrders.size() > 0) {

            currentOrdersList.setVisibility(View.VISIBLE);
            currentOrdersLabel.setVisibility(View.VISIBLE);
        }

        if (orderHistory.size() > 0) {

            orderHistoryList.setVisibility(View.VISIBLE);
            orderHistoryLabel.setVisibility(View.VISIBLE);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////// EventBus Subscriptions /////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshOrders(OrderRecord orderRecord) {

        // The OrderRecord itself is never read; any posted OrderRecord just triggers a reload.
        // With BACKGROUND mode, EventBus calls this off the main thread when the event is posted
        // from the main thread.
        try {

            this.requestCurrentOrders();

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// EventBus Methods //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means OrderRecord events are not received while the activity is
        // stopped, and onStart registers it again.
        EventBus.getDefault().unregister(this);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// Override Methods //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        // Adds nothing to the base behaviour. Loading happens once from onCreate and again on each
        // OrderRecord event, not on every resume.
        super.onResume();
    }
}
