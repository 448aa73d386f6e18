/*
 * Gson wrapper that maps the ordersList JSON array to Transaction objects; it is null when the key
 * is absent.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersResponse {

    @SerializedName("ordersList")
    private List<Transaction> orders;

    public List<Transaction> getOrders() {
        return orders;
    }
}
