package com.lanleza.foodmenu.model;

import java.util.List;

/**
 * Plain holder for a placed order. No setter recomputes anything, so the caller must keep total,
 * subtotal, tax, discount, delivery fee and service charge consistent. Unset numbers read as 0 and
 * unset strings as null.
 */
public class OrderSummary {

    private String customerName;
    private String customerPhone;
    private String customerAddress;
    private String customerEmail;
    private double subtotal;
    private double tax;
    /**
     * itemCount and lineCount are stored independently of lines and are never checked against
     * lines.size().
     */
    private int itemCount;
    private double discount;
    private int lineCount;
    private double total;
    private double deliveryFee;
    /**
     * Stored and returned as the same list reference. It is null until setLines is called.
     */
    private List<OrderItem> lines;
    private String paymentMethod;
    private String status;
    private double serviceCharge;
    private String note;
    /**
     * Kept as the raw string given; no date parsing happens here.
     */
    private String createdAt;
    private int orderNumber;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTax() {
        return tax;
    }

    public int getItemCount() {
        return itemCount;
    }

    public double getDiscount() {
        return discount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public double getTotal() {
        return total;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public List<OrderItem> getLines() {
        return lines;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setLines(List<OrderItem> lines) {
        this.lines = lines;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
