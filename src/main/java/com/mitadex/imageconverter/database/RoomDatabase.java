/*
 * Lazily builds one process-wide Room database under DATABASE_NAME and hands out its ImageDao;
 * getInstance is synchronized, so two threads making the first call at the same time cannot build
 * two instances.
 */
package com.mitadex.imageconverter.database;

import android.content.Context;

import androidx.room.Room;

import com.mitadex.imageconverter.database.dao.ImageDao;

public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    public static final String DATABASE_NAME ="all_image_converter";
    private static RoomDatabase instance;
    public static synchronized RoomDatabase getInstance(Context context){
        if (instance==null){
            // The application context keeps no Activity alive; queries may run on the main thread,
            // and a schema version change without a migration wipes every stored row.
            instance = Room.databaseBuilder(context.getApplicationContext(),RoomDatabase.class,DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
    public abstract ImageDao imageDao();
}
