package com.lanleza.specialoffer;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * String request handler.
 */
public class StringRequester {
    private static StringRequester instance;
    private static Context context;

    /**
     * Like RequestManager, this stores the latest caller's context and keeps one shared instance.
     */
    public static synchronized StringRequester getInstance(Context context) {
        StringRequester.context = context;
        if (instance == null) {
            instance = new StringRequester();
        }
        return instance;
    }

    /**
     * Sends a GET request on the shared queue. Volley delivers the success or error callback to
     * the listeners given here, on the main thread.
     */
    public void sendStringRequest(String url,
                                  final Map<String, String> params,
                                  Response.Listener<String> listeners,
                                  Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                listeners,
                errorListener) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(stringRequest);
    }

}
