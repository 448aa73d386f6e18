/*
 * Declares looking up one MenuItem by id and inserting a batch.
 */
package com.lanleza.foodmenu.dataBase;

import com.lanleza.foodmenu.model.MenuItem;

import java.util.List;

public interface FoodItemDao {

    MenuItem findItemById(int itemId);

    void insert(List<MenuItem> items);

}
