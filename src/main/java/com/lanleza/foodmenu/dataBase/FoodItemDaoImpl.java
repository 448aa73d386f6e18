/*
 * Reads and writes MenuItem rows of the FoodItem table through Room's statement and cursor API.
 * The constructor prepares statement adapters; the insert and update ones bind a MenuItem's
 * seventeen columns in the same fixed order, handing the five list fields to Converters for JSON
 * text. insert runs a batch through the insertion adapter inside one transaction, and findItemById
 * runs a parameterised SELECT and rebuilds a MenuItem from the first row, turning the JSON columns
 * back into lists.
 */
package com.lanleza.foodmenu.dataBase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.lanleza.foodmenu.model.MenuItem;

import java.util.List;

public class FoodItemDaoImpl implements FoodItemDao {
    //region Initialization
    private final RoomDatabase db;

    /**
     * Writes MenuItem rows with the INSERT OR REPLACE statement built in the constructor; insert
     * uses it for whole batches.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * One shared Converters serves all binds and reads; it holds no state of its own, since each
     * of its methods builds a fresh Gson.
     */
    private final Converters converters = new Converters();

    public FoodItemDaoImpl(RoomDatabase db) {
        this.db = db;
        // an itemId of 0 is stored as NULL so that a new id is generated
        this.insertionAdapter = new EntityInsertionAdapter<MenuItem>(db) {
            // INSERT OR REPLACE: a row that clashes with a stored one on a uniqueness constraint
            // replaces it instead of failing; the seventeen placeholders follow the column list
            // order, which bind must match.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FoodItem`(`categoryId`,`itemId`,`itemCode`,`shortDescription`,`longDescription`,`isAvailable`,`isDineInOnly`,`isVegitarian`,`calaries`,`maxOrderQty`,`minServing`,`maxServing`,`images`,`priceTags`,`extraList`,`itemDiscounts`,`ingredientOptionList`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 17 in column-list order, SQLite positions starting at 1.
            // Nullable strings get an explicit bindNull so a missing value is stored as SQL NULL,
            // not as text.
            public void bind(SupportSQLiteStatement stmt, MenuItem value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCategoryId());
                }
                // For example an itemId of 42 is kept as 42, while 0 goes through nullif as noted
                // above.
                stmt.bindLong(2, value.getItemId());
                if (value.getItemCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemCode());
                }
                if (value.getShortDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShortDescription());
                }
                if (value.getLongDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLongDescription());
                }
                // isAvailable, isDineInOnly and isVegitarian are stored as text, not numeric
                // flags, since their getters return strings bound with bindString.
                if (value.getAvailable() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAvailable());
                }
                if (value.getDineInOnly() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDineInOnly());
                }
                if (value.getVegetarian() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVegetarian());
                }
                // Calories are written as a double but read back in findItemById with getFloat, so
                // the round trip keeps only float precision.
                stmt.bindDouble(9, value.getCalories());
                stmt.bindLong(10, value.getMaxOrderQty());
                stmt.bindLong(11, value.getMinServing());
                stmt.bindLong(12, value.getMaxServing());
                // Each list field is turned into JSON by Converters; a null list gives null and so
                // SQL NULL, an empty list gives the text "[]". Positions 13 to 17 must stay in the
                // order images, priceTags, extraList, itemDiscounts, ingredientOptionList used in
                // the query.
                String _tmp;
                _tmp = converters.imagesToString(value.images);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                String _tmp_1;
                _tmp_1 = converters.priceTagsToString(value.priceTags);
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                String _tmp_2;
                _tmp_2 = converters.extraListToString(value.extras);
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                String _tmp_3;
                _tmp_3 = converters.discountsToString(value.itemDiscounts);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                String _tmp_4;
                _tmp_4 = converters.ingredientsToString(value.ingredientOptions);
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
            }
        };
        // UPDATE OR ABORT sets every column of the row whose itemId matches; on a constraint clash
        // the statement is aborted instead of replacing anything. It has eighteen placeholders:
        // the seventeen columns plus the WHERE key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MenuItem>(db) {
            public String createQuery() {
                return "UPDATE OR ABORT `FoodItem` SET `categoryId` = ?,`itemId` = ?,`itemCode` = ?,`shortDescription` = ?,`longDescription` = ?,`isAvailable` = ?,`isDineInOnly` = ?,`isVegitarian` = ?,`calaries` = ?,`maxOrderQty` = ?,`minServing` = ?,`maxServing` = ?,`images` = ?,`priceTags` = ?,`extraList` = ?,`itemDiscounts` = ?,`ingredientOptionList` = ? WHERE `itemId` = ?";
            }

            // Same binding as the insert adapter for positions 1 to 17, but itemId goes in raw,
            // with no nullif, so an itemId of 0 targets the row with key 0 rather than creating
            // one.
            public void bind(SupportSQLiteStatement stmt, MenuItem value) {
                if (value.getCategoryId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCategoryId());
                }
                stmt.bindLong(2, value.getItemId());
                if (value.getItemCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemCode());
                }
                if (value.getShortDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShortDescription());
                }
                if (value.getLongDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLongDescription());
                }
                if (value.getAvailable() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAvailable());
                }
                if (value.getDineInOnly() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDineInOnly());
                }
                if (value.getVegetarian() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVegetarian());
                }
                stmt.bindDouble(9, value.getCalories());
                stmt.bindLong(10, value.getMaxOrderQty());
                stmt.bindLong(11, value.getMinServing());
                stmt.bindLong(12, value.getMaxServing());
                String _tmp;
                _tmp = converters.imagesToString(value.images);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                String _tmp_1;
                _tmp_1 = converters.priceTagsToString(value.priceTags);
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                String _tmp_2;
                _tmp_2 = converters.extraListToString(value.extras);
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                String _tmp_3;
                _tmp_3 = converters.discountsToString(value.itemDiscounts);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                String _tmp_4;
                _tmp_4 = converters.ingredientsToString(value.ingredientOptions);
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
                // The WHERE key is the same itemId bound at position 2, so the row keeps its id
                // while all other columns are overwritten.
                stmt.bindLong(18, value.getItemId());
            }
        };
        // Deletion matches on itemId alone, so only that one value of the MenuItem is read.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MenuItem>(db) {
            public String createQuery() {
                return "DELETE FROM `FoodItem` WHERE `itemId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, MenuItem value) {
                stmt.bindLong(1, value.getItemId());
            }
        };
    }

    /** Endregion region is for method overrides */

    @Override
    public void insert(List<MenuItem> items) {
        // The whole batch runs in one transaction: if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so none of the items are kept; on success all are
        // committed together.
        db.beginTransaction();
        try {
            insertionAdapter.insert(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public MenuItem findItemById(int itemId) {
        MenuItem _result;
        // Selects all columns of the row whose itemId equals the argument; only the first row of
        // the result is used.
        final String _sql = "SELECT * FROM FoodItem WHERE  itemId = ? ";
        // acquire takes the argument count, here 1, and hands out a pooled query object that must
        // be released afterwards, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        // db.query runs the statement at once and returns a cursor over the matching rows.
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up by name once before the row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column such as calaries
            // is missing from the table.
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
            final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
            final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
            final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("isAvailable");
            final int _cursorIndexOfIsDineInOnly = _cursor.getColumnIndexOrThrow("isDineInOnly");
            final int _cursorIndexOfIsVegitarian = _cursor.getColumnIndexOrThrow("isVegitarian");
            final int _cursorIndexOfCalaries = _cursor.getColumnIndexOrThrow("calaries");
            final int _cursorIndexOfMaxOrderQty = _cursor.getColumnIndexOrThrow("maxOrderQty");
            final int _cursorIndexOfMinServing = _cursor.getColumnIndexOrThrow("minServing");
            final int _cursorIndexOfMaxServing = _cursor.getColumnIndexOrThrow("maxServing");
            final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
            final int _cursorIndexOfPriceTags = _cursor.getColumnIndexOrThrow("priceTags");
            final int _cursorIndexOfExtraList = _cursor.getColumnIndexOrThrow("extraList");
            final int _cursorIndexOfItemDiscounts = _cursor.getColumnIndexOrThrow("itemDiscounts");
            final int _cursorIndexOfIngredientOptionList = _cursor.getColumnIndexOrThrow("ingredientOptionList");
            // moveToFirst is false when no row matched, so an unknown itemId yields null instead
            // of an empty MenuItem.
            if(_cursor.moveToFirst()) {
                final MenuItem _item;
                _item = new MenuItem();
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpItemId;
                // itemId is read with getInt into an int, matching the int parameter this lookup
                // takes.
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _item.setItemCode(_tmpItemCode);
                final String _tmpShortDescription;
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                _item.setShortDescription(_tmpShortDescription);
                final String _tmpLongDescription;
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
                _item.setLongDescription(_tmpLongDescription);
                final String _tmpIsAvailable;
                _tmpIsAvailable = _cursor.getString(_cursorIndexOfIsAvailable);
                _item.setAvailable(_tmpIsAvailable);
                final String _tmpIsDineInOnly;
                _tmpIsDineInOnly = _cursor.getString(_cursorIndexOfIsDineInOnly);
                _item.setDineInOnly(_tmpIsDineInOnly);
                final String _tmpIsVegitarian;
                _tmpIsVegitarian = _cursor.getString(_cursorIndexOfIsVegitarian);
                _item.setVegetarian(_tmpIsVegitarian);
                final float _tmpCalaries;
                _tmpCalaries = _cursor.getFloat(_cursorIndexOfCalaries);
                _item.setCalories(_tmpCalaries);
                final int _tmpMaxOrderQty;
                _tmpMaxOrderQty = _cursor.getInt(_cursorIndexOfMaxOrderQty);
                _item.setMaxOrderQty(_tmpMaxOrderQty);
                final int _tmpMinServing;
                _tmpMinServing = _cursor.getInt(_cursorIndexOfMinServing);
                _item.setMinServing(_tmpMinServing);
                final int _tmpMaxServing;
                _tmpMaxServing = _cursor.getInt(_cursorIndexOfMaxServing);
                _item.setMaxServing(_tmpMaxServing);
                final String _tmp;
                // JSON columns are turned back into lists by the matching stringTo methods; a
                // column read as null gives a null list, mirroring how bind stored a null list.
                _tmp = _cursor.getString(_cursorIndexOfImages);
                _item.images = converters.stringToImages(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfPriceTags);
                _item.priceTags = converters.stringToPriceTags(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfExtraList);
                _item.extras = converters.stringToExtraList(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemDiscounts);
                _item.itemDiscounts = converters.stringToDiscounts(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfIngredientOptionList);
                _item.ingredientOptions = converters.stringToIngredients(_tmp_4);
                _result = _item;
            } else {
                _result = null;
            }
        } finally {
            // Closing the cursor and releasing the statement run even if reading a column throws,
            // so neither the cursor nor the pooled query object is left open.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
