/*
 * Fetches a list of promotions from a server and shows it in a vertical list, or shows an error or
 * an empty-state view instead. On creation, settings from the launching intent may replace the
 * default title and URLs. The chosen URLs go to OfferUtils, and a request with promoType "L" is
 * sent. The response's status field decides whether the parsed offers are bound to the
 * RecyclerView on the UI thread or a message is shown. Back navigation is wired to the toolbar's
 * left icon.
 */
package com.lanleza.specialoffer;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOfferActivity
    extends BaseActivity
{

  /**
   * Settings from the intent extra "specialOfferVariables"; they are used only when the extra
   * carries a non-empty title.
   */
  private SpecialOfferVariables offerVariables;
  private TextView titleView;
  private RelativeLayout noDetailLayout;

  private String title;
  /**
   * Default endpoints, kept unless the intent supplies titled settings.
   */
  private String promoTypeUrl = "http://192.168.11.45:8080/tines-adminweb//openapi/getpromotiontype";
  private String imageBaseUrl = "http://apps.vendor.example/er-resources/promotion/";
  private String websiteUrl = "https://www.google.com/";

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceIds.LayoutIds.activity_special_offer);
    initScreen();
    setupBackButton();
  }

  public void initScreen()
  {
    titleView = findViewById(ResourceIds.ViewIds.special_offer_title);
    noDetailLayout = findViewById(ResourceIds.ViewIds.no_deatil);

    offerVariables = getIntent().getParcelableExtra("specialOfferVariables");
    // All three URLs and the title are replaced together or not at all; for example, an extra
    // whose title is "" leaves every default in place.
    if (offerVariables != null && offerVariables.getTitle() != null && offerVariables.getTitle().length() > 0)
    {
      title          = offerVariables.getTitle();
      promoTypeUrl   = offerVariables.getPromoTypeUrl();
      imageBaseUrl   = offerVariables.getImageBaseUrl();
      websiteUrl     = offerVariables.getWebsiteUrl();
    }
    titleView.setText(title);
    //
    // set promotion urls
    //
    OfferUtils.getInstance().savePromotionData(this, promoTypeUrl, imageBaseUrl, websiteUrl);

    try
    {
      // A JSONException here can only come from building the request parameters; it is printed and
      // no request goes out.
      requestPromotionType();
    }
    catch (JSONException ex)
    {
      ex.printStackTrace();
    }
  }

  private void onBackClick(View view)
  {
    onBackPressed();
  }

  public void setupBackButton()
  {
    View backButton = findViewById(ResourceIds.ViewIds.toolbar_left_icon);
    backButton.setOnClickListener(view -> onBackClick(view));
  }

  private void requestPromotionType() throws JSONException
  {
    // Without a network, nothing is shown and no request is made.
    if (checkNetwork(this))
    {
      showProgress(this, getResources().getString(ResourceIds.StringIds.loading));
      JSONObject json    = new JSONObject();
      json.put("promoType", "L");

      Log.e("url", "url " + promoTypeUrl);

      // The promoType value is sent as the single request parameter; success goes through status
      // handling and any Volley error becomes a generic server error.
      StringRequester.getInstance(this).sendStringRequest(promoTypeUrl,
          Collections.singletonMap("promoType", json.getString("promoType")),
          response -> onPromotionResponse(response),
          error -> onRequestError(error));
    }
  }

  private void onPromotionResponse(String response)
  {
    Log.e("json res", "vv" + response);
    try
    {
      // A body that is not valid JSON falls into the catch below and is reported as a server
      // error.
      handleResponseStatus(new JSONObject(response));
    }
    catch (JSONException e)
    {
      Log.e("e", "vv" + e.toString());
      e.printStackTrace();
      showServerError();
    }
  }

  private void onRequestError(VolleyError error)
  {
    showServerError();
  }

  /**
   * handle response status
   * @param response the server response
   */
  private void handleResponseStatus(final JSONObject response)
  {
    Log.e("response", response.toString());
    String status = response.optString("status");
    String errorMsg = response.optString("errorMsg");
    // optString yields "" for a missing status, so such a response is shown as a server error.
    switch (status)
    {
      case "SUCCESS":
        try
        {
          hideProgress();

          // The whole response is parsed again with Gson; a failure here or in postOffers is
          // caught and shown as a server error.
          PromotionResponse promotionResponse = new Gson().fromJson(response.toString(), PromotionResponse.class);
          postOffers(promotionResponse.getPromotions());
        }
        catch (Exception ex)
        {
          hideProgress();
          showServerError();
        }
        break;
      // CONFLICT and FAIL both show the server's errorMsg, which optString gives as "" when the
      // field is absent.
      case "CONFLICT":
        showError(errorMsg);
        break;
      case "FAIL":
        showError(errorMsg);
        break;
      default:
        showServerError();
    }
  }

  private void postOffers(List<SpecialOffer> offerList)
  {
    // The list is bound inside runOnUiThread, so view updates run on the UI thread wherever the
    // callback was delivered.
    runOnUiThread(() ->showOfferList(offerList));
  }

  private void showOfferList(List<SpecialOffer> offerList)
  {
    // A new adapter and layout manager are attached on every call.
    PromotionAdapter adapter     = new PromotionAdapter(this, offerList);
    RecyclerView recyclerView    = findViewById(ResourceIds.ViewIds.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    // An empty list shows the no-detail layout and hides the RecyclerView; otherwise the reverse.
    if (offerList.size() == 0)
    {
      noDetailLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
    else
    {
      noDetailLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }
}
