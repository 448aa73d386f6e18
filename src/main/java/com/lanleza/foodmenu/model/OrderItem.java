package com.lanleza.foodmenu.model;

import java.util.List;

/**
 * One ordered line held as plain data. Amounts are stored as given, so lineTotal is not derived
 * from quantity times unitPrice.
 */
public class OrderItem {

    public int sortOrder;
    private int itemId;
    private int quantity;
    private double unitPrice;
    private double lineTotal;
    private String size;
    private String description;
    private String note;
    private String sku;
    private double baseAmount;
    private int lineId;
    private String itemName;
    private String category;
    private String categoryCode;
    private double surcharge;
    private double shippingFee;
    private double taxAmount;
    private double discountAmount;
    /**
     * extraCount is set separately and is not kept in step with extras.size().
     */
    private int extraCount;
    private String specialInstructions;
    /**
     * Null until setExtras is called; the list passed in is kept as is.
     */
    private List<Extra> extras;

    public int getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getSize() {
        return size;
    }

    public double getLineTotal() {
        return lineTotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public List<Extra> getExtras() {
        return extras;
    }
    public String getItemName() {
        return itemName;
    }

    public String getNote() {
        return note;
    }

    /**
     * getKitchenNote and setKitchenNote share the field category, while getCategory and
     * setCategory share categoryCode. Each pair round-trips its own value.
     */
    public String getKitchenNote() {
        return category;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public String getCategory() {
        return categoryCode;
    }

    public int getLineId() {
        return lineId;
    }

    /**
     * Returns "" instead of null, so callers can display or append it without a null check.
     */
    public String getSpecialInstructions() {
        if (specialInstructions == null) {

            return "";
        }
        else {
            return specialInstructions;

        }
    }

    /**
     * getDescription and setDescription use the field sku, and getSku and setSku use description.
     * Each pair still returns what its own setter stored.
     */
    public String getDescription() {
        return sku;
    }

    public String getSku() {
        return description;
    }


    public void setExtras(List<Extra> extras) {
        this.extras = extras;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLineTotal(double lineTotal) {
        this.lineTotal = lineTotal;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setKitchenNote(String category) {
        this.category = category;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setCategory(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setDescription(String sku) {
        this.sku = sku;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setSku(String description) {
        this.description = description;
    }
}
