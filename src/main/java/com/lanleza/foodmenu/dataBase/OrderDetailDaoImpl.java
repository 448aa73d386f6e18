/*
 * Stores order lines in the orderDetail table through Room's statement API, implementing
 * OrderDetailDao. Each OrderItem property maps to one column, and the extras list is turned into
 * text by a Converters instance. The constructor only prepares an insert adapter, delete and
 * update adapters keyed on sortOrder as the id, and a shared statement that empties the table.
 * Each write method runs its statement in a transaction on the given RoomDatabase and commits only
 * if nothing threw. getOrderDetailsByLoyaltyId maps every matching row back into a new OrderItem.
 */
package com.lanleza.foodmenu.dataBase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lanleza.foodmenu.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class OrderDetailDaoImpl implements OrderDetailDao {
    /**
     * Database that all adapters and statements are built on and that provides the transactions
     * and cursors.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfOrderItem;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOrderItem;
    /**
     * Matches rows on id = sortOrder, as the delete adapter does.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOrderItem;
    /**
     * The same instance writes extras through extraListToString and reads them back through
     * stringToExtraList.
     */
    private final Converters __converter = new Converters();
    /**
     * Holder of the parameterless statement that empties orderDetail, acquired and released by
     * deleteAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public OrderDetailDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrderItem = new EntityInsertionAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT undoes only this statement on a conflict and throws, and insert's
                // endTransaction then rolls back. nullif stores a sortOrder of 0 as NULL, so id 0
                // is never written; any other value becomes the key as given.
                return "INSERT OR ABORT INTO `orderDetail`(`id`,`itemId`,`itemName`,`qty`,`size`,`customerMessage`,`grossAmount`,`discountId`,`discount`,`discountType`,`taxAmount`,`netAmount`,`extraAmount`,`taxId`,`discountRate`,`imageURL`,`itemPrice`,`ingOption`,`extraOthers`,`loyaltyId`,`extraList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderItem value) {
                // Binding is positional and must match the column list. For example, getGrossAmount
                // fills grossAmount, getDiscountId fills discountId and getLoyaltyId fills
                // loyaltyId. getOrderDetailsByLoyaltyId reads with the same pairing, so a line is
                // found by the value its getLoyaltyId held when it was written.
                statement.bindLong(1, value.sortOrder);
                // itemId and qty are bound with no null branch. The String properties take NULL
                // when absent because Android's bindString rejects null.
                statement.bindLong(2, value.getItemId());
                if (value.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getItemName());
                }
                statement.bindLong(4, value.getQuantity());
                if (value.getSize() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSize());
                }
                if (value.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getNote());
                }
                statement.bindDouble(7, value.getGrossAmount());
                statement.bindLong(8, value.getDiscountId());
                statement.bindDouble(9, value.getDiscount());
                if (value.getDiscountType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDiscountType());
                }
                statement.bindDouble(11, value.getTaxAmount());
                statement.bindDouble(12, value.getNetAmount());
                statement.bindDouble(13, value.getExtraAmount());
                statement.bindLong(14, value.getTaxId());
                statement.bindDouble(15, value.getDiscountRate());
                if (value.getImageUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getImageUrl());
                }
                statement.bindDouble(17, value.getItemPrice());
                if (value.getIngredientOptionIds() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getIngredientOptionIds());
                }
                if (value.getOtherExtra() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getOtherExtra());
                }
                if (value.getLoyaltyId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getLoyaltyId());
                }
                final String _tmp;
                // The extras become one string from the converter; a null result leaves extraList
                // as NULL.
                _tmp = OrderDetailDaoImpl.this.__converter.extraListToString(value.getExtras());

                if (_tmp == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp);
                }
            }
        };
        // Matches only on id = sortOrder. insert does not write the stored id back, so an item
        // still holding sortOrder 0 after insert matches no row until it is re-read with
        // getOrderDetailsByLoyaltyId, which fills sortOrder from id.
        this.__deletionAdapterOfOrderItem = new EntityDeletionOrUpdateAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `orderDetail` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderItem value) {
                statement.bindLong(1, value.sortOrder);
            }
        };
        this.__updateAdapterOfOrderItem = new EntityDeletionOrUpdateAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                // The id is set and matched from the same sortOrder, so it stays unchanged. If no
                // row has that id, nothing is updated and no error is raised. OR ABORT throws on a
                // constraint violation.
                return "UPDATE OR ABORT `orderDetail` SET `id` = ?,`itemId` = ?,`itemName` = ?,`qty` = ?,`size` = ?,`customerMessage` = ?,`grossAmount` = ?,`discountId` = ?,`discount` = ?,`discountType` = ?,`taxAmount` = ?,`netAmount` = ?,`extraAmount` = ?,`taxId` = ?,`discountRate` = ?,`imageURL` = ?,`itemPrice` = ?,`ingOption` = ?,`extraOthers` = ?,`loyaltyId` = ?,`extraList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderItem value) {
                // Parameters 1 to 21 follow the insert binder's order, and parameter 22 is the
                // WHERE id; both binders must change together.
                statement.bindLong(1, value.sortOrder);
                statement.bindLong(2, value.getItemId());
                if (value.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getItemName());
                }
                statement.bindLong(4, value.getQuantity());
                if (value.getSize() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSize());
                }
                if (value.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getNote());
                }
                statement.bindDouble(7, value.getGrossAmount());
                statement.bindLong(8, value.getDiscountId());
                statement.bindDouble(9, value.getDiscount());
                if (value.getDiscountType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDiscountType());
                }
                statement.bindDouble(11, value.getTaxAmount());
                statement.bindDouble(12, value.getNetAmount());
                statement.bindDouble(13, value.getExtraAmount());
                statement.bindLong(14, value.getTaxId());
                statement.bindDouble(15, value.getDiscountRate());
                if (value.getImageUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getImageUrl());
                }
                statement.bindDouble(17, value.getItemPrice());
                if (value.getIngredientOptionIds() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getIngredientOptionIds());
                }
                if (value.getOtherExtra() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getOtherExtra());
                }
                if (value.getLoyaltyId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getLoyaltyId());
                }
                final String _tmp;
                _tmp = OrderDetailDaoImpl.this.__converter.extraListToString(value.getExtras());

                if (_tmp == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp);
                }
                statement.bindLong(22, value.sortOrder);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from  orderDetail";
                return _query;
            }
        };
    }

    /**
     * Each call is its own transaction, so inserting several lines one by one commits each
     * separately, and a failure rolls back only the line that failed.
     */
    @Override
    public void insert(OrderItem order) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOrderItem.insert(order);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * handle binds sortOrder and runs the delete. A line whose sortOrder matches no row leaves the
     * table unchanged and still commits.
     */
    @Override
    public void delete(OrderItem orderItem) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfOrderItem.handle(orderItem);
            this.__db.setTransactionSuccessful();

        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * If the update throws under OR ABORT, setTransactionSuccessful is skipped and endTransaction
     * rolls back before the exception reaches the caller.
     */
    @Override
    public void update(OrderItem orderItem) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfOrderItem.handle(orderItem);
            this.__db.setTransactionSuccessful();

        } finally {
            this.__db.endTransaction();
        }

    }


    /**
     * The statement is acquired before the transaction and released after it in the finally block,
     * so it is handed back even when the delete throws.
     */
    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns every row whose loyaltyId equals the argument, in the order SQLite yields since
     * there is no ORDER BY. No match gives an empty list, never null. A null argument binds NULL,
     * and loyaltyId = NULL matches nothing, so it also gives an empty list.
     */
    @Override
    public List<OrderItem> getOrderDetailsByLoyaltyId(String loyaltyId) {
        final String _sql = "SELECT * FROM orderDetail WHERE loyaltyId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (loyaltyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loyaltyId);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // sortOrder is filled from the id column, which is the value delete and update later
            // match on.
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
        final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
        final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("customerMessage");
        final int _cursorIndexOfGrossAmount = _cursor.getColumnIndexOrThrow("grossAmount");
        final int _cursorIndexOfDiscountId = _cursor.getColumnIndexOrThrow("discountId");
        final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
        final int _cursorIndexOfDiscountType = _cursor.getColumnIndexOrThrow("discountType");
        final int _cursorIndexOfTaxAmount = _cursor.getColumnIndexOrThrow("taxAmount");
        final int _cursorIndexOfNetAmount = _cursor.getColumnIndexOrThrow("netAmount");
        final int _cursorIndexOfExtraAmount = _cursor.getColumnIndexOrThrow("extraAmount");
        final int _cursorIndexOfTaxId = _cursor.getColumnIndexOrThrow("taxId");
        final int _cursorIndexOfDiscountRate = _cursor.getColumnIndexOrThrow("discountRate");
        final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageURL");
        final int _cursorIndexOfItemPrice = _cursor.getColumnIndexOrThrow("itemPrice");
            final int _cursorIndexOfIngredientOptionIds = _cursor.getColumnIndexOrThrow("ingOption");
            final int _cursorIndexOfOtherExtra = _cursor.getColumnIndexOrThrow("extraOthers");
            final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndexOrThrow("loyaltyId");
            final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("extraList");

            // The list is sized to the row count up front. moveToNext starts before the first row,
            // so the loop visits each row exactly once.
            final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OrderItem _item;
                // Each row gets a new OrderItem, so entries in the result never share an instance.
                _item = new OrderItem();
            _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item.setItemName(_cursor.getString(_cursorIndexOfItemName));
            _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setNote(_cursor.getString(_cursorIndexOfNote));
            _item.setGrossAmount(_cursor.getDouble(_cursorIndexOfGrossAmount));
            _item.setDiscountId(_cursor.getInt(_cursorIndexOfDiscountId));
            _item.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
            _item.setDiscountType(_cursor.getString(_cursorIndexOfDiscountType));
            _item.setTaxAmount(_cursor.getDouble(_cursorIndexOfTaxAmount));
            _item.setNetAmount(_cursor.getDouble(_cursorIndexOfNetAmount));
            _item.setExtraAmount(_cursor.getDouble(_cursorIndexOfExtraAmount));
            _item.setTaxId(_cursor.getInt(_cursorIndexOfTaxId));
            _item.setDiscountRate(_cursor.getDouble(_cursorIndexOfDiscountRate));
            _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
            _item.setItemPrice(_cursor.getDouble(_cursorIndexOfItemPrice));
            _item.setIngredientOptionIds(_cursor.getString(_cursorIndexOfIngredientOptionIds));
            _item.setOtherExtra(_cursor.getString(_cursorIndexOfOtherExtra));
            _item.setLoyaltyId(_cursor.getString(_cursorIndexOfLoyaltyId));
            final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfExtras);
            // The extraList text goes back through stringToExtraList, the reader that pairs with
            // extraListToString used on write.
            _item.setExtras(__converter.stringToExtraList(_tmp));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

}
