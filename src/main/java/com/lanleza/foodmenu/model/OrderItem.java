/*
 * Holds one line of an order as plain fields behind getters and setters, with no calculation
 * between them. Many accessor names do not match the field they use, so each getter returns
 * exactly what its same-named setter stored, not the field named like it. sortOrder is public and
 * has no accessor.
 */
package com.lanleza.foodmenu.model;

import java.util.List;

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
    private int extraCount;
    private String specialInstructions;
    private List<Extra> extras;

    public int getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Reads unitPrice, the field setGrossAmount writes.
     */
    public double getGrossAmount() {
        return unitPrice;
    }

    public String getSize() {
        return size;
    }

    /**
     * getDiscount and setDiscount share lineTotal; nothing derives it from quantity and gross
     * amount, so a caller must set it itself.
     */
    public double getDiscount() {
        return lineTotal;
    }

    /**
     * getTaxAmount and setTaxAmount use discountAmount, while the field taxAmount belongs to
     * getDiscountRate and setDiscountRate.
     */
    public double getTaxAmount() {
        return discountAmount;
    }

    /**
     * getNetAmount and setNetAmount share surcharge.
     */
    public double getNetAmount() {
        return surcharge;
    }

    /**
     * getTaxId and setTaxId share the int field extraCount, which is independent of the size of
     * extras.
     */
    public int getTaxId() {
        return extraCount;
    }

    public double getDiscountRate() {
        return taxAmount;
    }

    /**
     * Returns the list given to setExtras, or null if it was never set; the list is held by
     * reference.
     */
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
     * getImageUrl and setImageUrl share the field category, while getIngredientOptionIds and
     * setIngredientOptionIds share categoryCode. Each pair round-trips its own value.
     */
    public String getImageUrl() {
        return category;
    }

    /**
     * getExtraAmount pairs with setExtraAmount through baseAmount, and getItemPrice with
     * setItemPrice through shippingFee.
     */
    public double getExtraAmount() {
        return baseAmount;
    }

    public double getItemPrice() {
        return shippingFee;
    }

    public String getIngredientOptionIds() {
        return categoryCode;
    }

    /**
     * getDiscountId and setDiscountId share lineId.
     */
    public int getDiscountId() {
        return lineId;
    }

    public String getDiscountType() {
        // Returns an empty string instead of null when setDiscountType was never called or was
        // given null, but unlike the model getters it does not store the fallback.
        if (specialInstructions == null) {

            return "";
        }
        else {
            return specialInstructions;

        }
    }

    /**
     * getLoyaltyId and setLoyaltyId use the field sku, and getOtherExtra and setOtherExtra use description.
     * Each pair still returns what its own setter stored.
     */
    public String getLoyaltyId() {
        return sku;
    }

    public String getOtherExtra() {
        return description;
    }


    public void setExtras(List<Extra> extras) {
        this.extras = extras;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setGrossAmount(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setDiscount(double lineTotal) {
        this.lineTotal = lineTotal;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNetAmount(double surcharge) {
        this.surcharge = surcharge;
    }

    public void setTaxId(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setImageUrl(String category) {
        this.category = category;
    }

    public void setTaxAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountId(int lineId) {
        this.lineId = lineId;
    }

    public void setIngredientOptionIds(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDiscountRate(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setDiscountType(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setExtraAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setLoyaltyId(String sku) {
        this.sku = sku;
    }

    public void setItemPrice(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setOtherExtra(String description) {
        this.description = description;
    }
}
