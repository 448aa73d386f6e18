/*
 * Gson model for one past order: its transaction id, item names, net price, creation date and
 * status, all read-only.
 */
package com.lanleza.elrincon.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Transaction {

    @SerializedName("trsId")
    private String trsId;

    @SerializedName("itemList")
    private List<String> items;

    @SerializedName("netPrice")
    private double netPrice;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("orderStatus")
    private String orderStatus;


    public String getTrsId() {
        return trsId;
    }

    public double getNetPrice() {

        // Only a field holding exactly Double.MIN_VALUE, the smallest positive double, is reported
        // as 0. Any other value, including 0.0 from a missing key, is returned unchanged.
        if (netPrice == Double.MIN_VALUE) {
            return 0;
        }
        return netPrice;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<String> getItems() {
        return items;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
