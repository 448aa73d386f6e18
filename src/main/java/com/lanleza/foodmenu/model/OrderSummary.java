/*
 * Describes a placed order as a header of amounts, identifiers, status strings and dates, plus a
 * list of OrderItem lines. Each getter returns the field its same-named setter writes, with no
 * conversion between them. The date fields are kept as the strings the caller supplies and are
 * never parsed here.
 */
package com.lanleza.foodmenu.model;

import java.util.List;

/**
 * Plain holder for a placed order. No setter recomputes anything, so the caller must keep gross,
 * tax, discount, net, service charge and paid amounts consistent. Unset numbers read as 0 and
 * unset strings as null.
 */
public class OrderSummary {

    private String loyaltyId;
    private String paymentType;
    private String orderStatus;
    private String deliveryType;
    private double grossAmount;
    private double taxAmount;
    /**
     * taxId and serviceChargeId are stored independently of lines and are never checked against
     * lines.size().
     */
    private int taxId;
    private double serviceCharge;
    /**
     * serviceChargeId, like taxId, is an int identifier kept apart from the serviceCharge amount;
     * setting one never changes the other.
     */
    private int serviceChargeId;
    /**
     * discount, taxAmount and serviceCharge are separate inputs, and netAmount is not derived from
     * grossAmount and them, so gross 20.00 with tax 1.50 still reads net 0 until setNetAmount is
     * called.
     */
    private double discount;
    private double netAmount;
    /**
     * Held by reference: setLines keeps the caller's list and getLines hands back that same list,
     * so changes on either side show in the summary; it is null until setLines is called.
     */
    private List<OrderItem> lines;
    private String deliveryDate;
    private String approvedDateTime;
    /**
     * paidAmount is not compared with netAmount, so a partly paid or overpaid order is stored as
     * given.
     */
    private double paidAmount;
    /**
     * paymentStatus and paymentType are independent strings; setting one never updates the other
     * or paidDate.
     */
    private String paymentStatus;
    private String paidDate;
    private int orderNumber;

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public double getGrossAmount() {
        return grossAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public int getTaxId() {
        return taxId;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public int getServiceChargeId() {
        return serviceChargeId;
    }

    public double getDiscount() {
        return discount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public List<OrderItem> getLines() {
        return lines;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setGrossAmount(double grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxId(int taxId) {
        this.taxId = taxId;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceChargeId(int serviceChargeId) {
        this.serviceChargeId = serviceChargeId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public void setLines(List<OrderItem> lines) {
        this.lines = lines;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getApprovedDateTime() {
        return approvedDateTime;
    }

    public void setApprovedDateTime(String approvedDateTime) {
        this.approvedDateTime = approvedDateTime;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
