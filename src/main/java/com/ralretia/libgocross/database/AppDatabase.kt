/*
 * Room database over AppObj and AppDetailObj, handed out as one instance per process.
 */
package com.ralretia.libgocross.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralretia.libgocross.model.AppDetailObj
import com.ralretia.libgocross.model.AppObj

/** Cache of the promoted apps, so the list shows offline. GoCrossModel queries it from network callbacks. */
@Database(entities = [AppObj::class, AppDetailObj::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile field is read without a lock, then checked again inside it, so two threads
         * cannot each build a database. Using the application context keeps the instance from
         * holding an activity, and allowMainThreadQueries lets DAO calls run on the main thread.
         */
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "gocross_db")
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
