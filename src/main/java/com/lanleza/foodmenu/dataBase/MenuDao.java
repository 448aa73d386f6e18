/*
 * Declares how OrderSummary records are read, found by status, cleared and inserted.
 */
package com.lanleza.foodmenu.dataBase;

import com.lanleza.foodmenu.model.OrderSummary;

public interface MenuDao {

    OrderSummary getAll();

    OrderSummary findByStatus(String status);

    void clear();

    void insert(OrderSummary order);
}
