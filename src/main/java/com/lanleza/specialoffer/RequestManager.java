/*
 * Keeps one shared Volley request queue for the app. Each getInstance call replaces the stored
 * context, but the queue is built only once, on the first addToRequestQueue call, with whatever
 * context was stored at that moment. Contexts passed later have no effect on the queue.
 */
package com.lanleza.specialoffer;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestManager instance;
    private static Context context;
    private RequestQueue requestQueue;

    public static synchronized RequestManager getInstance(Context context) {
        RequestManager.context = context;
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
