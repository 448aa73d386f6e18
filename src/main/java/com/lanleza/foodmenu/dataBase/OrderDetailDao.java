/*
 * Declares single-line insert, delete and update, clearing all lines, and lookup of lines by
 * loyaltyId.
 */
package com.lanleza.foodmenu.dataBase;

import com.lanleza.foodmenu.model.OrderItem;

import java.util.List;

public interface OrderDetailDao {

    void insert(OrderItem item);

    void delete(OrderItem item);

    void update(OrderItem item);

    void deleteAll();


    List<OrderItem> getOrderDetailsByLoyaltyId(String loyaltyId);
}
