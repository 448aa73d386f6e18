/*
 * Shows one menu category. The category id, title and HTML description arrive as fragment
 * arguments; the description is rendered, and the items are fetched with a JSON request that
 * carries the id as catId. A SUCCESS reply with a non-empty itemsList is parsed by Gson into
 * MenuItem objects, stored through the DAO on a new thread, and shown in a single-column list
 * whose adapter filters on every change of the search box. Loading, empty and error states go
 * through postLoadingState, and replies that arrive after the fragment is detached are dropped.
 */
package com.lanleza.foodmenu.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.adapter.MenuAdapter;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppUtils;
import com.lanleza.foodmenu.util.JsonRequester;
import com.lanleza.foodmenu.util.SpacingDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment {

    RecyclerView recyclerView;
    private View rootView;
    private String title;
    private String categoryId;
    private String categoryDescription;
    private Gson gson;
    private EditText searchEditText;
    private TextView loadingText;
    private ImageView iconImage;
    private AVLoadingIndicatorView loadingView;
    private RelativeLayout noDataContainer;
    private TextView descriptionText;
    /**
     * Null until the first successful load; the search watcher checks for null, so text typed
     * before then filters nothing.
     */
    private MenuAdapter adapter;

    /**
     * This method will create new instance of the fragment for the specified category id
     *
     * @param categoryId category id
     * @return the fragment
     */
    public static CategoryFragment newInstance(final String categoryId, final String title, final String categoryDescription) {
        // Values go into the arguments Bundle rather than fields so they survive the system
        // recreating the fragment; onCreate reads them back under the same keys.
        CategoryFragment fragment = new CategoryFragment();

        // Supply arguments to fragment
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("categoryID", categoryId);
        args.putString("categoryDescription", categoryDescription);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; the keys must match those written there.
        title = getArguments().getString("title");
        categoryId = getArguments().getString("categoryID");
        categoryDescription = getArguments().getString("categoryDescription");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(AppResources.Layout.fragment_main_category, container, false);

        // initViews must run first, because loading writes to the description, list and loading
        // views that it looks up.
        initViews();
        loadCategoryDescription();
        return rootView;
    }


    public void initViews() {
        recyclerView = rootView.findViewById(AppResources.Id.recycler_view);
        noDataContainer = rootView.findViewById(AppResources.Id.rl_no_data_container);
        loadingView = rootView.findViewById(AppResources.Id.loading_view);
        loadingText = rootView.findViewById(AppResources.Id.loading_text);
        searchEditText = rootView.findViewById(AppResources.Id.searchCommon);
        descriptionText = rootView.findViewById(AppResources.Id.description);
        iconImage = rootView.findViewById(AppResources.Id.img_icon);
        SpacingDecoration decoration = new SpacingDecoration(recyclerView.getContext(),
                0,
                RecyclerView.VERTICAL);


        // A grid with a span count of 1 lays the items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // housekeeping for the adapter. First just make a Gson instance

        gson = new GsonBuilder().create();

        // Called after the views are looked up, because it attaches to searchEditText.
        setupSearch();
    }

    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering goes through the adapter's Filter on every keystroke.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter the items immediately when the search text changes
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    private void loadCategoryDescription() {

        // The description is optional; when present it is parsed as HTML so its markup shows as
        // styled text.
        if (categoryDescription != null) {
            Spanned result = Html.fromHtml(categoryDescription);
            descriptionText.setText(result);
        }

        // A JSONException thrown while building the request body is printed here, and no request
        // is sent.
        try {
            loadItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadItems() throws JSONException {

        // Both the loading indicator and the no-data container are made visible, so the list is
        // hidden; the message text and icon are hidden because the indicator is visible.
        postLoadingState(View.VISIBLE, getActivity().getResources().getString(AppResources.Strings.loading), View.VISIBLE);

        if (checkNetwork(getActivity())) {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("catId", categoryId);

            // Posts {"catId": id} to the base URL; the reply and the error go to the two callbacks
            // below.
            JsonRequester.getInstance(getActivity()).sendJsonRequest(AppUtils.getInstance().getBaseUrl(getActivity()), jsonObj, response -> onItemsLoaded(response), error -> onItemsError(error));
        } else {
            // Without a network the indicator is hidden and the no-data message is shown;
            // checkNetwork has already shown its toast.
            postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
        }
    }

    private void onItemsLoaded(JSONObject response) {

        // A reply that comes after the fragment left its screen has nothing to show.
        if (getActivity() == null) return;
        parseItems(response);
    }

    private void onItemsError(VolleyError error) {

        // Uses the same detached check as onItemsLoaded, because showServerError also calls
        // getActivity().
        if (getActivity() == null) return;
        postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
        showServerError();
    }


    /**
     * Branches on the reply's status field. SUCCESS parses itemsList, FAIL and CONFLICT show a
     * server error and the no-data state, and any other value returns false and leaves the views
     * unchanged. The result is true only for SUCCESS with no parse error.
     */
    private boolean parseItems(JSONObject response) {

        String status = response.optString("status");
        switch (status) {
            case "SUCCESS":

                try {

                    JSONArray jsonArray = response.getJSONArray("itemsList");
                    if (jsonArray.length() > 0) {
                        postLoadingState(View.GONE, "", View.GONE);
                        // Gson maps the JSON array to a MenuItem array, which Arrays.asList wraps
                        // as a fixed-size list backed by that array.
                        List<MenuItem> items = Arrays.asList(gson.fromJson(jsonArray.toString(), MenuItem[].class));
                        AppManager appManager = AppManager.getInstance(getActivity());
                        // The insert runs on its own thread, off the UI thread, and the list is
                        // shown without waiting for it to finish.
                        new Thread(() -> appManager.getDatabase().getFoodItemDao().insert(items)).start();
                        showItems(items);
                    } else {
                        postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any failure above, such as a missing itemsList, which makes getJSONArray
                    // throw, or a Gson error, ends in the no-data state and false.
                    postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
                    return false;
                }
                return true;

            case "FAIL":
                showServerError();
                postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
                return false;

            case "CONFLICT":
                showServerError();
                postLoadingState(View.GONE, getActivity().getResources().getString(AppResources.Strings.no_detail_available), View.VISIBLE);
                return false;
            default:
                return false;
        }
    }

    private void showItems(List<MenuItem> items) {

        // The adapter field is set before the post so the search watcher can filter it at once;
        // attaching it to the RecyclerView is posted to the UI thread.
        adapter = new MenuAdapter(getActivity(), items, title);
        getActivity().runOnUiThread(() -> applyAdapter());
    }

    private void applyAdapter() {

        recyclerView.setAdapter(adapter);
    }

    // First argument: visibility of the loading indicator; last argument: visibility of the no-data container
    private void postLoadingState(int loadingVisibility, String message, int noDataVisibility) {

        // updateLoadingState takes the no-data visibility first, so the arguments are reordered
        // here. Nothing is posted once the fragment is detached.
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> updateLoadingState(noDataVisibility, loadingVisibility, message));
            }
        } catch (Exception e) {
            Log.i("TAG", "handleLoadingScreen: ");
        }
    }

    /**
     * The list is shown when the no-data container is not VISIBLE, and the message text and icon
     * are shown when the indicator is not VISIBLE. For example, (GONE, "", GONE) after a
     * successful load shows the list with an empty message and hides the indicator and the no-data
     * container.
     */
    private void updateLoadingState(int noDataVisibility, int loadingVisibility, String message) {

        noDataContainer.setVisibility(noDataVisibility);
        loadingView.setVisibility(loadingVisibility);
        int listVisibility = noDataVisibility == View.VISIBLE ? View.GONE : View.VISIBLE;

        recyclerView.setVisibility(listVisibility);
        loadingText.setText(message);

        if (loadingVisibility == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
