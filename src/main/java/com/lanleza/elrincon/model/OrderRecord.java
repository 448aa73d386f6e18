package com.lanleza.elrincon.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a push message's type and text with the raw order JSON, which is read only for the id.
 */
public class OrderRecord {

    private String type;
    private String message;
    private JSONObject orderJson;

    public OrderRecord(String type, String message, JSONObject orderJson) {
        this.orderJson = orderJson;
        this.message = message;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderId(){
        // Returns 0 when orderJson has no "orderId" that org.json can turn into an int.
        try {
            return orderJson.getInt("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
