/*
 * Sends JSON bodies by POST through the shared Volley queue held by AppManager. Each request
 * carries a JSON content-type header and a long retry policy. Results go to the given listener or
 * errorListener.
 */
package com.lanleza.foodmenu.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonRequester {
    private static JsonRequester instance;
    private static Context appContext;


    public static synchronized JsonRequester getInstance(Context context) {
        if (instance == null) {
            instance = new JsonRequester();
            // appContext is set only when the instance is first created, so contexts passed on
            // later calls are ignored.
            appContext = context;
        }
        return instance;
    }

    public void sendJsonRequest(String URL, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, requestBody, listener, errorListener) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };


        // Each attempt may wait up to 120000 ms. With 2 retries, up to three attempts are made,
        // and the backoff multiplier lengthens the timeout on each retry.
        int socketTimeout = 120000;// 120 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        AppManager.getInstance(appContext).addToRequestQueue(jsonRequest);
    }

}
