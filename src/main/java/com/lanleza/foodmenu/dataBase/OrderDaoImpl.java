/*
 * Reads and writes order summaries in order_table through Room's low-level statement API. Each
 * OrderSummary property maps to one column, and the list of lines is turned into text by a
 * Converters instance. The constructor only builds statements: adapters that bind a whole summary
 * for insert, delete and update, plus shared statements holding fixed UPDATE and DELETE texts for
 * order_table, OrderDetail, Extras and itemDiscount. clear and the two readers each acquire a
 * statement or pooled query, run it and hand it back in a finally block, so it can be reused after
 * an exception. clear and insert run inside a transaction on the RoomDatabase passed to the
 * constructor.
 */
package com.lanleza.foodmenu.dataBase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lanleza.foodmenu.model.OrderSummary;

/**
 * All fields are final and set at declaration or in the constructor, and no SQL runs until one of
 * the methods below is called.
 */
@SuppressWarnings("unchecked")
public class OrderDaoImpl implements MenuDao {
    /**
     * Database that every adapter and statement below is built against; it also supplies the
     * transactions and cursors used by the methods.
     */
    private final RoomDatabase __db;
    /**
     * The insert adapter's createQuery text and bind method together define the 18-column write
     * that insert performs.
     */
    private final EntityInsertionAdapter __insertionAdapterOfOrderSummary;
    /**
     * Deletes one summary by id, taking the id from getOrderNumber and comparing no other column.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOrderSummary;
    /**
     * Rewrites every column of the row whose id equals getOrderNumber.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOrderSummary;
    /**
     * One instance serves the insert and update binders and both readers, so the orderList text
     * written for a summary is read back with the same Converters object.
     */
    private final Converters __converter = new Converters();
    /**
     * Each SharedSQLiteStatement holds one fixed SQL text. A caller gets the statement from
     * acquire, binds and runs it, and must release it afterwards so the holder can hand it out
     * again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateItemPrice;

    private final SharedSQLiteStatement __preparedStmtOfUpdateExtraAmount;

    private final SharedSQLiteStatement __preparedStmtOfUpdateExtraList;

    private final SharedSQLiteStatement __preparedStmtOfUpdateExtraCost;

    private final SharedSQLiteStatement __preparedStmtOfUpdateItemDiscount;

    private final SharedSQLiteStatement __preparedStmtOfDeleteExtra;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrders;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderDetail;



    /**
     * Only creates the adapters and statement holders. Each holds its SQL in createQuery, and
     * nothing touches the database until a method uses them.
     */
    public OrderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrderSummary = new EntityInsertionAdapter<OrderSummary>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that conflicts on a uniqueness
                // constraint and then insert this one, so the write replaces instead of throwing.
                // nullif turns an order number of 0 into NULL, so 0 is never stored as the id.
                return "INSERT OR REPLACE INTO `order_table`(`id`,`loyaltyID`,`paymentType`,`status`,`deliveryType`,`grossAmount`,`taxAmount`,`taxID`,`serviceCharge`,`serviceChargeID`,`discount`,`netAmount`,`deliveryDate`,`approveDateTime`,`paidAmount`,`paymentStatus`,`paidDate`,`orderList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderSummary value) {
                // Binding is positional and must follow the column list above: the Nth value fills
                // the Nth column. For example, getLoyaltyId goes to loyaltyID, getTaxId to
                // taxID and getApprovedDateTime to approveDateTime. getAll and findByStatus read with the same
                // pairing, so each value comes back to the property it was written from.
                statement.bindLong(1, value.getOrderNumber());
                // Nullable strings are bound as SQL NULL instead of being passed on, because
                // Android's bindString rejects null; the same branch repeats for each String
                // column.
                if (value.getLoyaltyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLoyaltyId());
                }
                if (value.getPaymentType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPaymentType());
                }
                if (value.getOrderStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOrderStatus());
                }
                if (value.getDeliveryType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDeliveryType());
                }
                // Amounts and ids are passed straight to bindDouble and bindLong with no null
                // branch.
                statement.bindDouble(6, value.getGrossAmount());
                statement.bindDouble(7, value.getTaxAmount());
                statement.bindLong(8, value.getTaxId());
                statement.bindDouble(9, value.getServiceCharge());
                statement.bindLong(10, value.getServiceChargeId());
                statement.bindDouble(11, value.getDiscount());
                statement.bindDouble(12, value.getNetAmount());
                if (value.getDeliveryDate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDeliveryDate());
                }
                if (value.getApprovedDateTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getApprovedDateTime());
                }
                statement.bindDouble(15, value.getPaidAmount());
                if (value.getPaymentStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getPaymentStatus());
                }
                if (value.getPaidDate() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPaidDate());
                }
                final String _tmp;
                // The line list is flattened to a single string by the converter. If the converter
                // returns null, column 18 is stored as NULL.
                _tmp = OrderDaoImpl.this.__converter.orderItemsToString(value.getLines());
                if (_tmp == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp);
                }
            }
        };
        // Only the id is bound. insert does not write the stored id back into the summary, so a
        // summary inserted with order number 0 still holds 0 and matches no row here.
        this.__deletionAdapterOfOrderSummary = new EntityDeletionOrUpdateAdapter<OrderSummary>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `order_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderSummary value) {
                statement.bindLong(1, value.getOrderNumber());
            }
        };
        this.__updateAdapterOfOrderSummary = new EntityDeletionOrUpdateAdapter<OrderSummary>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT undoes only this statement on a constraint violation and throws.
                // The id is both set by the first placeholder and matched by the last one, both
                // from getOrderNumber, so the key never changes. A summary whose number matches no
                // row updates nothing and raises no error.
                return "UPDATE OR ABORT `order_table` SET `id` = ?,`loyaltyID` = ?,`paymentType` = ?,`status` = ?,`deliveryType` = ?,`grossAmount` = ?,`taxAmount` = ?,`taxID` = ?,`serviceCharge` = ?,`serviceChargeID` = ?,`discount` = ?,`netAmount` = ?,`deliveryDate` = ?,`approveDateTime` = ?,`paidAmount` = ?,`paymentStatus` = ?,`paidDate` = ?,`orderList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderSummary value) {
                // Parameters 1 to 18 follow the same order as the insert binder, so both binders
                // must change together when a column is added or moved.
                statement.bindLong(1, value.getOrderNumber());
                if (value.getLoyaltyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLoyaltyId());
                }
                if (value.getPaymentType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPaymentType());
                }
                if (value.getOrderStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOrderStatus());
                }
                if (value.getDeliveryType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDeliveryType());
                }
                statement.bindDouble(6, value.getGrossAmount());
                statement.bindDouble(7, value.getTaxAmount());
                statement.bindLong(8, value.getTaxId());
                statement.bindDouble(9, value.getServiceCharge());
                statement.bindLong(10, value.getServiceChargeId());
                statement.bindDouble(11, value.getDiscount());
                statement.bindDouble(12, value.getNetAmount());
                if (value.getDeliveryDate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDeliveryDate());
                }
                if (value.getApprovedDateTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getApprovedDateTime());
                }
                statement.bindDouble(15, value.getPaidAmount());
                if (value.getPaymentStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getPaymentStatus());
                }
                if (value.getPaidDate() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPaidDate());
                }
                final String _tmp;
                _tmp = OrderDaoImpl.this.__converter.orderItemsToString(value.getLines());
                if (_tmp == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp);
                }
                // The WHERE placeholder comes after the 18 SET values, which is why it is
                // parameter 19.
                statement.bindLong(19, value.getOrderNumber());
            }
        };
        // Sets itemPrice on every OrderDetail row with the given itemId. Parameter 1 is the new
        // price and parameter 2 the itemId, and all rows sharing that itemId change.
        this.__preparedStmtOfUpdateItemPrice = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE OrderDetail SET itemPrice= ? WHERE  itemId = ?";
                return _query;
            }
        };
        // Same shape as the price update: parameter 1 is the new extraAmount and parameter 2 the
        // itemId matched.
        this.__preparedStmtOfUpdateExtraAmount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE OrderDetail SET extraAmount= ? WHERE  itemId = ?";
                return _query;
            }
        };
        // Parameter 1 is the new extraList text and parameter 2 the itemId; every row with that
        // itemId receives the same text.
        this.__preparedStmtOfUpdateExtraList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE OrderDetail SET extraList= ? WHERE  itemId = ?";
                return _query;
            }
        };
        // Parameter 1 is the new cost and parameter 2 the extraID of the Extras rows to change.
        this.__preparedStmtOfUpdateExtraCost = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Extras SET cost= ? WHERE  extraID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateItemDiscount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE itemDiscount SET type= ? AND amount= ? WHERE  discountId = ?";
                return _query;
            }
        };
        // Removes the Extras rows whose extraID equals the single parameter.
        this.__preparedStmtOfDeleteExtra = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from Extras WHERE  extraID = ?";
                return _query;
            }
        };
        // Takes no parameters and removes every row of order_table; clear runs it.
        this.__preparedStmtOfDeleteAllOrders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from  order_table";
                return _query;
            }
        };
        // Removes every OrderDetail row whose itemId equals the single parameter.
        this.__preparedStmtOfDeleteOrderDetail = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from  OrderDetail WHERE  itemId = ? ";
                return _query;
            }
        };
    }

    /**
     * The statement is acquired before the transaction and released after endTransaction in the
     * finally block, so it goes back to its holder whether the delete succeeds or throws. If the
     * delete throws, setTransactionSuccessful is skipped and endTransaction rolls it back.
     */
    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllOrders.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllOrders.release(_stmt);
        }
    }

    /**
     * Reads at most one row. With LIMIT 1 and no ORDER BY, SQLite chooses which summary comes
     * back, and an empty table gives null.
     */
    @Override
    public OrderSummary getAll() {
        final String _sql = "SELECT * FROM order_table limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column indexes are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks a column, so a schema mismatch
            // fails here rather than during mapping.
            final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndexOrThrow(
                    "loyaltyID");
            final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow(
                    "paymentType");
            final int _cursorIndexOfOrderStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("deliveryType");
            final int _cursorIndexOfGrossAmount = _cursor.getColumnIndexOrThrow("grossAmount");
            final int _cursorIndexOfTaxAmount = _cursor.getColumnIndexOrThrow("taxAmount");
            final int _cursorIndexOfTaxId = _cursor.getColumnIndexOrThrow("taxID");
            final int _cursorIndexOfServiceCharge = _cursor.getColumnIndexOrThrow("serviceCharge");
            final int _cursorIndexOfServiceChargeId = _cursor.getColumnIndexOrThrow("serviceChargeID");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfNetAmount = _cursor.getColumnIndexOrThrow("netAmount");
            final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("deliveryDate");
            final int _cursorIndexOfApprovedDateTime = _cursor.getColumnIndexOrThrow("approveDateTime");
            final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("paidAmount");
            final int _cursorIndexOfPaymentStatus = _cursor.getColumnIndexOrThrow("paymentStatus");
            final int _cursorIndexOfPaidDate = _cursor.getColumnIndexOrThrow("paidDate");
            final int _cursorIndexOfLines = _cursor.getColumnIndexOrThrow("orderList");
            final OrderSummary _result;
            // moveToFirst is false only when the query returned no row, and that is the only way
            // the result becomes null.
            if (_cursor.moveToFirst()) {
                _result = new OrderSummary();
                _result.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
                _result.setLoyaltyId(_cursor.getString(_cursorIndexOfLoyaltyId));
                _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
                _result.setOrderStatus(_cursor.getString(_cursorIndexOfOrderStatus));
                _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
                _result.setGrossAmount(_cursor.getDouble(_cursorIndexOfGrossAmount));
                _result.setTaxAmount(_cursor.getDouble(_cursorIndexOfTaxAmount));
                _result.setTaxId(_cursor.getInt(_cursorIndexOfTaxId));
                _result.setServiceCharge(_cursor.getDouble(_cursorIndexOfServiceCharge));
                _result.setServiceChargeId(_cursor.getInt(_cursorIndexOfServiceChargeId));
                _result.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
                _result.setNetAmount(_cursor.getDouble(_cursorIndexOfNetAmount));
                _result.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
                _result.setApprovedDateTime(_cursor.getString(_cursorIndexOfApprovedDateTime));
                _result.setPaidAmount(_cursor.getDouble(_cursorIndexOfPaidAmount));
                _result.setPaymentStatus(_cursor.getString(_cursorIndexOfPaymentStatus));
                _result.setPaidDate(_cursor.getString(_cursorIndexOfPaidDate));
                final String _tmp;
                // The orderList text is rebuilt into the line list by the converter method paired
                // with orderItemsToString.
                _tmp = _cursor.getString(_cursorIndexOfLines);
                _result.setLines(__converter.stringToOrderItems(_tmp));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, for
            // example on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OrderSummary findByStatus(String status) {
        // Filters on the status column, which holds getOrderStatus. Only the
        // first match is returned, or null when none matches.
        final String _sql = "SELECT * FROM order_table WHERE  status = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null status is bound as NULL, and status = NULL is never true in SQL, so
        // findByStatus(null) returns null even when rows have a null status.
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndexOrThrow(
                    "loyaltyID");
            final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow(
                    "paymentType");
            final int _cursorIndexOfOrderStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("deliveryType");
            final int _cursorIndexOfGrossAmount = _cursor.getColumnIndexOrThrow("grossAmount");
            final int _cursorIndexOfTaxAmount = _cursor.getColumnIndexOrThrow("taxAmount");
            final int _cursorIndexOfTaxId = _cursor.getColumnIndexOrThrow("taxID");
            final int _cursorIndexOfServiceCharge = _cursor.getColumnIndexOrThrow("serviceCharge");
            final int _cursorIndexOfServiceChargeId = _cursor.getColumnIndexOrThrow("serviceChargeID");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfNetAmount = _cursor.getColumnIndexOrThrow("netAmount");
            final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("deliveryDate");
            final int _cursorIndexOfApprovedDateTime = _cursor.getColumnIndexOrThrow("approveDateTime");
            final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("paidAmount");
            final int _cursorIndexOfPaymentStatus = _cursor.getColumnIndexOrThrow("paymentStatus");
            final int _cursorIndexOfPaidDate = _cursor.getColumnIndexOrThrow("paidDate");
            final int _cursorIndexOfLines = _cursor.getColumnIndexOrThrow("orderList");
            final OrderSummary _result;
            // With no ORDER BY, when several rows share the status, which one is mapped is up to
            // SQLite.
            if (_cursor.moveToFirst()) {
                _result = new OrderSummary();
                _result.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
                _result.setLoyaltyId(_cursor.getString(_cursorIndexOfLoyaltyId));
                _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
                _result.setOrderStatus(_cursor.getString(_cursorIndexOfOrderStatus));
                _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
                _result.setGrossAmount(_cursor.getDouble(_cursorIndexOfGrossAmount));
                _result.setTaxAmount(_cursor.getDouble(_cursorIndexOfTaxAmount));
                _result.setTaxId(_cursor.getInt(_cursorIndexOfTaxId));
                _result.setServiceCharge(_cursor.getDouble(_cursorIndexOfServiceCharge));
                _result.setServiceChargeId(_cursor.getInt(_cursorIndexOfServiceChargeId));
                _result.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
                _result.setNetAmount(_cursor.getDouble(_cursorIndexOfNetAmount));
                _result.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
                _result.setApprovedDateTime(_cursor.getString(_cursorIndexOfApprovedDateTime));
                _result.setPaidAmount(_cursor.getDouble(_cursorIndexOfPaidAmount));
                _result.setPaymentStatus(_cursor.getString(_cursorIndexOfPaymentStatus));
                _result.setPaidDate(_cursor.getString(_cursorIndexOfPaidDate));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLines);
                _result.setLines(__converter.stringToOrderItems(_tmp));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * If binding or the insert throws, setTransactionSuccessful is never reached and
     * endTransaction rolls back. Under OR REPLACE, inserting an order whose id already exists
     * replaces the whole row, orderList included.
     */
    @Override
    public void insert(OrderSummary order) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOrderSummary.insert(order);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

}
