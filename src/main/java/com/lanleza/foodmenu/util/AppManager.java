package com.lanleza.foodmenu.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanleza.foodmenu.dataBase.FoodMenuDataBase;

/**
 * Responsible for managing common instances
 */
public class AppManager {
    private static AppManager instance;
    private static Context appContext;

    private RequestQueue requestQueue;

    /**
     * Unlike the other singletons, the stored context is replaced on every call. The queue is
     * built from whichever context is current when it is first used.
     */
    public static synchronized AppManager getInstance(Context context) {
        appContext = context;

        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }


    // Get an instance of the request queue
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    /**
     * The one database of the app, built on first use and shared with FoodMenuDataBase callers.
     */
    public FoodMenuDataBase getDatabase() {
        return FoodMenuDataBase.getInstance(appContext);
    }
}
