package com.lanleza.specialoffer;

import android.content.Context;
import android.net.Uri;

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
     * Stores the latest caller's application context, so that no activity is kept, and keeps one
     * shared instance.
     */
    public static synchronized StringRequester getInstance(Context context) {
        StringRequester.context = context.getApplicationContext();
        if (instance == null) {
            instance = new StringRequester();
        }
        return instance;
    }

    /**
     * Sends a GET request on the shared queue, with the params as the URL's query (Volley reads
     * getParams for a request body only). Volley delivers the success or error callback to the
     * listeners given here, on the main thread.
     */
    public void sendStringRequest(String url,
                                  final Map<String, String> params,
                                  Response.Listener<String> listeners,
                                  Response.ErrorListener errorListener) {
        Uri.Builder query = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                query.build().toString(),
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
