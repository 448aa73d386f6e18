package com.lanleza.foodmenu.util;

import android.content.Context;

import com.android.volley.a.o;
import com.lanleza.foodmenu.dataBase.FoodMenuDataBase;

/**
 * Responsible for managing common instances
 */
public class AppManager {
    private static AppManager instance;
    private static Context appContext;

    private com.android.volley.j requestQueue;
    private FoodMenuDataBase database;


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

    public <T> void addToRequestQueue(com.android.volley.i<T> req) {
        getRequestQueue().a(req);
    }


    // Get an instance of the request queue
    private com.android.volley.j getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = o.a(appContext);
        }
        return requestQueue;
    }

    /**
     * Builds a new database object on every call and overwrites the field. Callers get a fresh
     * object each time.
     */
    public FoodMenuDataBase getDatabase() {
        // Build the database
        database = android.arch.b.b.e.a(appContext,
                FoodMenuDataBase.class, "restaurant_app_db")
                .a().b();

        return database;
    }
}
