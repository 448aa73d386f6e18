/*
 * Keeps one Room database, built on the first getInstance call and reused afterwards, and exposes
 * its three DAOs.
 */
package com.lanleza.foodmenu.dataBase;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class FoodMenuDataBase extends RoomDatabase {

    public abstract MenuDao getMenuDao();
    public abstract FoodItemDao getFoodItemDao();
    public abstract OrderDetailDao getCartDao();

    private static FoodMenuDataBase instance;

    public static FoodMenuDataBase getInstance(final Context context) {
        if (instance == null) {
            // Application context avoids holding an activity; a schema version change with no
            // migration drops and rebuilds tables, losing data.
            instance =
                    Room.databaseBuilder(context.getApplicationContext(), FoodMenuDataBase.class, "elrincon_app_db")
                            .fallbackToDestructiveMigration()
                            .build();

        }
        return instance;

    }

}
