/*
 * Wraps Volley so that callers post a JSON body and get the parsed JSON reply through their own
 * listeners, with each request added to the queue that AppController provides.
 */
package com.lanleza.elrincon.auth;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanleza.elrincon.util.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance;

    /**
     * Creates the shared instance lazily; synchronized stops two concurrent first calls from
     * creating two instances.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void sendJsonRequest(String url, JSONObject json, Response.Listener<JSONObject> responseListener,  Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url,
                json,
                responseListener,errorListener){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }
}
