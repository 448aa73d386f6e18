package com.lanleza.elrincon.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a display code and label with the raw order JSON, which is read only for the id.
 */
public class OrderRecord {

    private String code;
    private String label;
    private JSONObject orderJson;

    public OrderRecord(String code, String label, JSONObject orderJson) {
        this.orderJson = orderJson;
        this.label = label;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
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
