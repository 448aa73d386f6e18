/*
 * Defines the SQLite schema of nine food-menu and order tables for a Room database and hands out
 * the data-access objects that work on it. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured SQLite helper factory, so SQLite's create, upgrade and open events reach the
 * delegate's table-creation, drop, validation and open hooks. onOpen stores the live connection
 * and starts the invalidation tracker, whose table list comes from createInvalidationTracker.
 * clearAllTables empties every table in one transaction. The three DAO getters each build their
 * object once, on first use, and pass this database to it.
 */
package com.lanleza.foodmenu.dataBase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database built over FoodMenuDataBase; its DAO getters and schema hooks all share the
 * single open helper that createOpenHelper returns.
 */
public class FoodMenuDataBase_Impl extends FoodMenuDataBase {
  /**
   * Cached FoodItemDao, null until the first getFoodItemDao call; volatile so a thread that skips
   * the lock still sees a fully constructed object.
   */
  private volatile FoodItemDao itemDao;

  /**
   * Cached result of getMenuDao, holding an OrderDaoImpl; null until first requested, volatile for
   * the same unlocked fast path.
   */
  private volatile MenuDao orderDao;

  /**
   * Cached result of getCartDao, holding an OrderDetailDaoImpl; null until first requested.
   */
  private volatile OrderDetailDao orderDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings passed after the delegate are the identity hash, which must equal the value
    // stored in room_master_table, and the legacy hash that RoomOpenHelper also accepts; opening a
    // file whose stored hash matches neither fails.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only itemId has a generated key; the NOT NULL REAL and INTEGER columns cannot take
        // nulls, while the TEXT columns such as images, priceTags and extraList may be null and
        // each holds its value as a single text field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodItem` (`categoryId` TEXT, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemCode` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `isAvailable` TEXT, `isDineInOnly` TEXT, `isVegitarian` TEXT, `calaries` REAL NOT NULL, `maxOrderQty` INTEGER NOT NULL, `minServing` INTEGER NOT NULL, `maxServing` INTEGER NOT NULL, `images` TEXT, `priceTags` TEXT, `extraList` TEXT, `itemDiscounts` TEXT, `ingredientOptionList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categoryItemImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageId` INTEGER NOT NULL, `imageCode` TEXT, `imageName` TEXT, `imageURLSmall` TEXT, `imagePathSmall` TEXT, `imageURLMedium` TEXT, `imagePathMedium` TEXT, `imageURLLarge` TEXT, `imagePathLarge` TEXT, `imageURLXLarge` TEXT, `imagePathXLarge` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categoryItemPrice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `priceID` INTEGER NOT NULL, `priceCode` TEXT, `price` REAL NOT NULL, `isSelected` INTEGER NOT NULL, `netAmount` REAL NOT NULL, `taxAmount` REAL NOT NULL, `isActive` TEXT)");
        // The table is named order_table rather than the entity name, and every query, drop,
        // delete and tracker entry below must use that exact name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loyaltyID` TEXT, `paymentType` TEXT, `status` TEXT, `deliveryType` TEXT, `grossAmount` REAL NOT NULL, `taxAmount` REAL NOT NULL, `taxID` INTEGER NOT NULL, `serviceCharge` REAL NOT NULL, `serviceChargeID` INTEGER NOT NULL, `discount` REAL NOT NULL, `netAmount` REAL NOT NULL, `deliveryDate` TEXT, `approveDateTime` TEXT, `paidAmount` REAL NOT NULL, `paymentStatus` TEXT, `paidDate` TEXT, `orderList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orderDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `itemName` TEXT, `qty` INTEGER NOT NULL, `size` TEXT, `customerMessage` TEXT, `grossAmount` REAL NOT NULL, `discountId` INTEGER NOT NULL, `discount` REAL NOT NULL, `discountType` TEXT, `taxAmount` REAL NOT NULL, `netAmount` REAL NOT NULL, `extraAmount` REAL NOT NULL, `taxId` INTEGER NOT NULL, `discountRate` REAL NOT NULL, `imageURL` TEXT, `itemPrice` REAL NOT NULL, `ingOption` TEXT, `extraOthers` TEXT, `loyaltyId` TEXT, `extraList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extras` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `extraID` INTEGER NOT NULL, `extra` TEXT, `cost` REAL NOT NULL, `isActive` TEXT, `isSelected` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IngredientOption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catId` INTEGER NOT NULL, `catName` TEXT, `catDescription` TEXT, `ingOptions` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IngOption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ingOptionId` INTEGER NOT NULL, `ingOptionName` TEXT, `ingOptionDesc` TEXT, `isSelected` INTEGER NOT NULL)");
        // Unlike the other tables, discountId is a plain primary key with no AUTOINCREMENT, so the
        // inserted row must supply the id itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itemDiscount` (`discountId` INTEGER NOT NULL, `type` TEXT, `amount` REAL NOT NULL, PRIMARY KEY(`discountId`))");
        // Holds the schema identity hash that RoomOpenHelper reads on open to check the file
        // matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one hash row, so re-running table
        // creation overwrites rather than duplicates it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"090d54f77cfcb9021c23d33c028c8ef9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FoodItem`");
        _db.execSQL("DROP TABLE IF EXISTS `categoryItemImage`");
        _db.execSQL("DROP TABLE IF EXISTS `categoryItemPrice`");
        _db.execSQL("DROP TABLE IF EXISTS `order_table`");
        _db.execSQL("DROP TABLE IF EXISTS `orderDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `extras`");
        _db.execSQL("DROP TABLE IF EXISTS `IngredientOption`");
        _db.execSQL("DROP TABLE IF EXISTS `IngOption`");
        _db.execSQL("DROP TABLE IF EXISTS `itemDiscount`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // Size is read once before looping, so callbacks are invoked in registration order over
          // the list as it was at the start.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run, so anything they trigger
        // works against this open database.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker; without it, observers of those tables would not be told about
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial map capacity matches the column count, here 17, as a sizing hint only.
        final HashMap<String, TableInfo.Column> _columnsFoodItem = new HashMap<String, TableInfo.Column>(17);
        // Each Column takes name, declared type, whether it is NOT NULL and its position in the
        // primary key, with 0 meaning not part of the key.
        _columnsFoodItem.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        // itemId is NOT NULL and first in the primary key, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables; AUTOINCREMENT itself is not part of this
        // layout.
        _columnsFoodItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1));
        _columnsFoodItem.put("itemCode", new TableInfo.Column("itemCode", "TEXT", false, 0));
        _columnsFoodItem.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsFoodItem.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsFoodItem.put("isAvailable", new TableInfo.Column("isAvailable", "TEXT", false, 0));
        _columnsFoodItem.put("isDineInOnly", new TableInfo.Column("isDineInOnly", "TEXT", false, 0));
        _columnsFoodItem.put("isVegitarian", new TableInfo.Column("isVegitarian", "TEXT", false, 0));
        _columnsFoodItem.put("calaries", new TableInfo.Column("calaries", "REAL", true, 0));
        _columnsFoodItem.put("maxOrderQty", new TableInfo.Column("maxOrderQty", "INTEGER", true, 0));
        _columnsFoodItem.put("minServing", new TableInfo.Column("minServing", "INTEGER", true, 0));
        _columnsFoodItem.put("maxServing", new TableInfo.Column("maxServing", "INTEGER", true, 0));
        _columnsFoodItem.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsFoodItem.put("priceTags", new TableInfo.Column("priceTags", "TEXT", false, 0));
        _columnsFoodItem.put("extraList", new TableInfo.Column("extraList", "TEXT", false, 0));
        _columnsFoodItem.put("itemDiscounts", new TableInfo.Column("itemDiscounts", "TEXT", false, 0));
        _columnsFoodItem.put("ingredientOptionList", new TableInfo.Column("ingredientOptionList", "TEXT", false, 0));
        // No foreign keys or indices are declared for any table, so both sets are empty and the
        // stored table must have none either for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodItem = new TableInfo("FoodItem", _columnsFoodItem, _foreignKeysFoodItem, _indicesFoodItem);
        // Reads the table's actual columns, foreign keys and indices from the open database.
        final TableInfo _existingFoodItem = TableInfo.read(_db, "FoodItem");
        // A single differing column type, nullability or key position fails the check; for
        // example, a migration that made calaries nullable would raise here.
        if (! _infoFoodItem.equals(_existingFoodItem)) {
          // The message names the table and prints both the expected and the found layout so the
          // differing column can be spotted.
          throw new IllegalStateException("Migration didn't properly handle FoodItem(com.lanleza.foodmenu.model.CategoryItem).\n"
                  + " Expected:\n" + _infoFoodItem + "\n"
                  + " Found:\n" + _existingFoodItem);
        }
        // Same check for categoryItemImage: twelve columns with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsCategoryItemImage = new HashMap<String, TableInfo.Column>(12);
        _columnsCategoryItemImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategoryItemImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 0));
        _columnsCategoryItemImage.put("imageCode", new TableInfo.Column("imageCode", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imageName", new TableInfo.Column("imageName", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imageURLSmall", new TableInfo.Column("imageURLSmall", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imagePathSmall", new TableInfo.Column("imagePathSmall", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imageURLMedium", new TableInfo.Column("imageURLMedium", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imagePathMedium", new TableInfo.Column("imagePathMedium", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imageURLLarge", new TableInfo.Column("imageURLLarge", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imagePathLarge", new TableInfo.Column("imagePathLarge", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imageURLXLarge", new TableInfo.Column("imageURLXLarge", "TEXT", false, 0));
        _columnsCategoryItemImage.put("imagePathXLarge", new TableInfo.Column("imagePathXLarge", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryItemImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryItemImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryItemImage = new TableInfo("categoryItemImage", _columnsCategoryItemImage, _foreignKeysCategoryItemImage, _indicesCategoryItemImage);
        final TableInfo _existingCategoryItemImage = TableInfo.read(_db, "categoryItemImage");
        if (! _infoCategoryItemImage.equals(_existingCategoryItemImage)) {
          throw new IllegalStateException("Migration didn't properly handle categoryItemImage(com.lanleza.foodmenu.model.CategoryItemImage).\n"
                  + " Expected:\n" + _infoCategoryItemImage + "\n"
                  + " Found:\n" + _existingCategoryItemImage);
        }
        // Same check for categoryItemPrice; isSelected is stored as a NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCategoryItemPrice = new HashMap<String, TableInfo.Column>(8);
        _columnsCategoryItemPrice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategoryItemPrice.put("priceID", new TableInfo.Column("priceID", "INTEGER", true, 0));
        _columnsCategoryItemPrice.put("priceCode", new TableInfo.Column("priceCode", "TEXT", false, 0));
        _columnsCategoryItemPrice.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsCategoryItemPrice.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsCategoryItemPrice.put("netAmount", new TableInfo.Column("netAmount", "REAL", true, 0));
        _columnsCategoryItemPrice.put("taxAmount", new TableInfo.Column("taxAmount", "REAL", true, 0));
        _columnsCategoryItemPrice.put("isActive", new TableInfo.Column("isActive", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryItemPrice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryItemPrice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryItemPrice = new TableInfo("categoryItemPrice", _columnsCategoryItemPrice, _foreignKeysCategoryItemPrice, _indicesCategoryItemPrice);
        final TableInfo _existingCategoryItemPrice = TableInfo.read(_db, "categoryItemPrice");
        if (! _infoCategoryItemPrice.equals(_existingCategoryItemPrice)) {
          throw new IllegalStateException("Migration didn't properly handle categoryItemPrice(com.lanleza.foodmenu.model.CategoryItemPrice).\n"
                  + " Expected:\n" + _infoCategoryItemPrice + "\n"
                  + " Found:\n" + _existingCategoryItemPrice);
        }
        // Same check for order_table; the name read back must be order_table, the name used in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOrderTable = new HashMap<String, TableInfo.Column>(18);
        _columnsOrderTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderTable.put("loyaltyID", new TableInfo.Column("loyaltyID", "TEXT", false, 0));
        _columnsOrderTable.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0));
        _columnsOrderTable.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsOrderTable.put("deliveryType", new TableInfo.Column("deliveryType", "TEXT", false, 0));
        _columnsOrderTable.put("grossAmount", new TableInfo.Column("grossAmount", "REAL", true, 0));
        _columnsOrderTable.put("taxAmount", new TableInfo.Column("taxAmount", "REAL", true, 0));
        _columnsOrderTable.put("taxID", new TableInfo.Column("taxID", "INTEGER", true, 0));
        _columnsOrderTable.put("serviceCharge", new TableInfo.Column("serviceCharge", "REAL", true, 0));
        _columnsOrderTable.put("serviceChargeID", new TableInfo.Column("serviceChargeID", "INTEGER", true, 0));
        _columnsOrderTable.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsOrderTable.put("netAmount", new TableInfo.Column("netAmount", "REAL", true, 0));
        _columnsOrderTable.put("deliveryDate", new TableInfo.Column("deliveryDate", "TEXT", false, 0));
        _columnsOrderTable.put("approveDateTime", new TableInfo.Column("approveDateTime", "TEXT", false, 0));
        _columnsOrderTable.put("paidAmount", new TableInfo.Column("paidAmount", "REAL", true, 0));
        _columnsOrderTable.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", false, 0));
        _columnsOrderTable.put("paidDate", new TableInfo.Column("paidDate", "TEXT", false, 0));
        _columnsOrderTable.put("orderList", new TableInfo.Column("orderList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderTable = new TableInfo("order_table", _columnsOrderTable, _foreignKeysOrderTable, _indicesOrderTable);
        final TableInfo _existingOrderTable = TableInfo.read(_db, "order_table");
        if (! _infoOrderTable.equals(_existingOrderTable)) {
          throw new IllegalStateException("Migration didn't properly handle order_table(com.lanleza.foodmenu.model.Order).\n"
                  + " Expected:\n" + _infoOrderTable + "\n"
                  + " Found:\n" + _existingOrderTable);
        }
        // Same check for orderDetail, the widest table at 21 columns.
        final HashMap<String, TableInfo.Column> _columnsOrderDetail = new HashMap<String, TableInfo.Column>(21);
        _columnsOrderDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderDetail.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsOrderDetail.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
        _columnsOrderDetail.put("qty", new TableInfo.Column("qty", "INTEGER", true, 0));
        _columnsOrderDetail.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsOrderDetail.put("customerMessage", new TableInfo.Column("customerMessage", "TEXT", false, 0));
        _columnsOrderDetail.put("grossAmount", new TableInfo.Column("grossAmount", "REAL", true, 0));
        _columnsOrderDetail.put("discountId", new TableInfo.Column("discountId", "INTEGER", true, 0));
        _columnsOrderDetail.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsOrderDetail.put("discountType", new TableInfo.Column("discountType", "TEXT", false, 0));
        _columnsOrderDetail.put("taxAmount", new TableInfo.Column("taxAmount", "REAL", true, 0));
        _columnsOrderDetail.put("netAmount", new TableInfo.Column("netAmount", "REAL", true, 0));
        _columnsOrderDetail.put("extraAmount", new TableInfo.Column("extraAmount", "REAL", true, 0));
        _columnsOrderDetail.put("taxId", new TableInfo.Column("taxId", "INTEGER", true, 0));
        _columnsOrderDetail.put("discountRate", new TableInfo.Column("discountRate", "REAL", true, 0));
        _columnsOrderDetail.put("imageURL", new TableInfo.Column("imageURL", "TEXT", false, 0));
        _columnsOrderDetail.put("itemPrice", new TableInfo.Column("itemPrice", "REAL", true, 0));
        _columnsOrderDetail.put("ingOption", new TableInfo.Column("ingOption", "TEXT", false, 0));
        _columnsOrderDetail.put("extraOthers", new TableInfo.Column("extraOthers", "TEXT", false, 0));
        _columnsOrderDetail.put("loyaltyId", new TableInfo.Column("loyaltyId", "TEXT", false, 0));
        _columnsOrderDetail.put("extraList", new TableInfo.Column("extraList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderDetail = new TableInfo("orderDetail", _columnsOrderDetail, _foreignKeysOrderDetail, _indicesOrderDetail);
        final TableInfo _existingOrderDetail = TableInfo.read(_db, "orderDetail");
        if (! _infoOrderDetail.equals(_existingOrderDetail)) {
          throw new IllegalStateException("Migration didn't properly handle orderDetail(com.lanleza.foodmenu.model.OrderDetail).\n"
                  + " Expected:\n" + _infoOrderDetail + "\n"
                  + " Found:\n" + _existingOrderDetail);
        }
        // Same check for extras: six columns with id as key.
        final HashMap<String, TableInfo.Column> _columnsExtras = new HashMap<String, TableInfo.Column>(6);
        _columnsExtras.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExtras.put("extraID", new TableInfo.Column("extraID", "INTEGER", true, 0));
        _columnsExtras.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        _columnsExtras.put("cost", new TableInfo.Column("cost", "REAL", true, 0));
        _columnsExtras.put("isActive", new TableInfo.Column("isActive", "TEXT", false, 0));
        _columnsExtras.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExtras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtras = new TableInfo("extras", _columnsExtras, _foreignKeysExtras, _indicesExtras);
        final TableInfo _existingExtras = TableInfo.read(_db, "extras");
        if (! _infoExtras.equals(_existingExtras)) {
          throw new IllegalStateException("Migration didn't properly handle extras(com.lanleza.foodmenu.model.Extras).\n"
                  + " Expected:\n" + _infoExtras + "\n"
                  + " Found:\n" + _existingExtras);
        }
        // Same check for IngredientOption, whose ingOptions column is nullable text.
        final HashMap<String, TableInfo.Column> _columnsIngredientOption = new HashMap<String, TableInfo.Column>(5);
        _columnsIngredientOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIngredientOption.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0));
        _columnsIngredientOption.put("catName", new TableInfo.Column("catName", "TEXT", false, 0));
        _columnsIngredientOption.put("catDescription", new TableInfo.Column("catDescription", "TEXT", false, 0));
        _columnsIngredientOption.put("ingOptions", new TableInfo.Column("ingOptions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngredientOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngredientOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngredientOption = new TableInfo("IngredientOption", _columnsIngredientOption, _foreignKeysIngredientOption, _indicesIngredientOption);
        final TableInfo _existingIngredientOption = TableInfo.read(_db, "IngredientOption");
        if (! _infoIngredientOption.equals(_existingIngredientOption)) {
          throw new IllegalStateException("Migration didn't properly handle IngredientOption(com.lanleza.foodmenu.model.IngredientOption).\n"
                  + " Expected:\n" + _infoIngredientOption + "\n"
                  + " Found:\n" + _existingIngredientOption);
        }
        // Same check for IngOption: five columns with id as key.
        final HashMap<String, TableInfo.Column> _columnsIngOption = new HashMap<String, TableInfo.Column>(5);
        _columnsIngOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIngOption.put("ingOptionId", new TableInfo.Column("ingOptionId", "INTEGER", true, 0));
        _columnsIngOption.put("ingOptionName", new TableInfo.Column("ingOptionName", "TEXT", false, 0));
        _columnsIngOption.put("ingOptionDesc", new TableInfo.Column("ingOptionDesc", "TEXT", false, 0));
        _columnsIngOption.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngOption = new TableInfo("IngOption", _columnsIngOption, _foreignKeysIngOption, _indicesIngOption);
        final TableInfo _existingIngOption = TableInfo.read(_db, "IngOption");
        if (! _infoIngOption.equals(_existingIngOption)) {
          throw new IllegalStateException("Migration didn't properly handle IngOption(com.lanleza.foodmenu.model.IngOption).\n"
                  + " Expected:\n" + _infoIngOption + "\n"
                  + " Found:\n" + _existingIngOption);
        }
        // Same check for itemDiscount, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsItemDiscount = new HashMap<String, TableInfo.Column>(3);
        // Here the key column is discountId at position 1, matching PRIMARY KEY(discountId)
        // declared after the columns.
        _columnsItemDiscount.put("discountId", new TableInfo.Column("discountId", "INTEGER", true, 1));
        _columnsItemDiscount.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsItemDiscount.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemDiscount = new TableInfo("itemDiscount", _columnsItemDiscount, _foreignKeysItemDiscount, _indicesItemDiscount);
        final TableInfo _existingItemDiscount = TableInfo.read(_db, "itemDiscount");
        if (! _infoItemDiscount.equals(_existingItemDiscount)) {
          throw new IllegalStateException("Migration didn't properly handle itemDiscount(com.lanleza.foodmenu.model.ItemDiscount).\n"
                  + " Expected:\n" + _infoItemDiscount + "\n"
                  + " Found:\n" + _existingItemDiscount);
        }
      }
    }, "090d54f77cfcb9021c23d33c028c8ef9", "d99098e539f73ad243e0921900f47878");
    // Binds the file name and the RoomOpenHelper as callback, so SQLite lifecycle events go
    // through the delegate above; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    // The factory comes from the database configuration, so the concrete SQLite helper
    // implementation is chosen by the builder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "FoodItem","categoryItemImage","categoryItemPrice","order_table","orderDetail","extras","IngredientOption","IngOption","itemDiscount");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow that.
    super.assertNotMainThread();
    // Gets the writable connection; this may open the database and run create or upgrade first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      // DELETE keeps the AUTOINCREMENT counters, so ids of rows inserted afterwards continue above
      // the deleted ones instead of restarting at 1.
      _db.execSQL("DELETE FROM `FoodItem`");
      _db.execSQL("DELETE FROM `categoryItemImage`");
      _db.execSQL("DELETE FROM `categoryItemPrice`");
      _db.execSQL("DELETE FROM `order_table`");
      _db.execSQL("DELETE FROM `orderDetail`");
      _db.execSQL("DELETE FROM `extras`");
      _db.execSQL("DELETE FROM `IngredientOption`");
      _db.execSQL("DELETE FROM `IngOption`");
      _db.execSQL("DELETE FROM `itemDiscount`");
      // Marks the transaction to commit; if any delete above throws this is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete fails, so the transaction is always closed.
      super.endTransaction();
    }
  }

  @Override
  public FoodItemDao getFoodItemDao() {
    // Fast path without locking once the DAO exists; it relies on the field being volatile.
    if (itemDao != null) {
      return itemDao;
    } else {
      // Locks this database so that two threads arriving together create only one instance.
      synchronized(this) {
        // Rechecked inside the lock because another thread may have created the DAO between the
        // first check and taking the lock.
        if(itemDao == null) {
          itemDao = new FoodItemDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  @Override
  public MenuDao getMenuDao() {
    if (orderDao != null) {
      return orderDao;
    } else {
      synchronized(this) {
        if(orderDao == null) {
          orderDao = new OrderDaoImpl(this);
        }
        return orderDao;
      }
    }
  }

  @Override
  public OrderDetailDao getCartDao() {
    if (orderDetailDao != null) {
      return orderDetailDao;
    } else {
      synchronized(this) {
        if(orderDetailDao == null) {
          orderDetailDao = new OrderDetailDaoImpl(this);
        }
        return orderDetailDao;
      }
    }
  }
}
