/*
 * Wraps an order status and a JSON object; getOrderId returns the object's "orderId" value, or an
 * empty string after printing the stack trace when reading it throws a JSONException.
 */
package com.lanleza.foodmenu.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

    private String status;
    private JSONObject json;

    public OrderInfo(String status, JSONObject json) {
        this.status = status;
        this.json = json;
    }

    public String getStatus(){return  status;}

    public String getOrderId(){String orderId = "";
        try {
            orderId = json.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderId;
    }
}
