/*
 * Android creates this Application before any activity or service runs, and onCreate stores it in
 * the static field that getInstance returns, so callers such as PreferenceHelper work only after
 * that. The Volley queue is built on the first addToRequestQueue call from the application context
 * and reused for every later request.
 */
package com.lanleza.elrincon.util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every request goes through.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
