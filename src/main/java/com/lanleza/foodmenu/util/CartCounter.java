/*
 * Holds the cart's line count as a shared singleton. When AppState.baseUrl is non-empty,
 * construction starts a background thread that reads the saved OrderSummary from the database.
 * That thread sets the count to the summary's number of lines. Otherwise, and when the summary is
 * missing or empty, the count stays 0 until setItemCount changes it.
 */
package com.lanleza.foodmenu.util;

import android.content.Context;

import com.lanleza.foodmenu.model.OrderSummary;

/**
 * Counts the number of items in cart.
 */
public class CartCounter {
    private static CartCounter instance;
    /**
     * Volatile, so a value written by the loading thread is seen by threads that later call
     * getItemCount.
     */
    private volatile int itemCount = 0;
    int count = 0;

    public CartCounter(Context context) {
        if(!AppState.baseUrl.equals("")) {
            Thread thread = new Thread(() -> loadItemCount(context));
            thread.start();
        }
        else {
            itemCount = 0;
        }
    }

    public static synchronized CartCounter getInstance(Context context) {
        if(instance==null) {
            instance = new CartCounter(context);
        }
        return instance;
    }


    /**
     * Loads the item count from database.
     */
    private void loadItemCount(Context context) {
        OrderSummary order = AppManager.getInstance(context).getDatabase().getMenuDao().getAll();
        if(order!=null) {
            if (order.getLines().size() > 0) {
                itemCount = order.getLines().size();
            }
        }
    }


    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
