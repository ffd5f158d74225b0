/*
 * Room queries over the app and app_detail tables. Each table can be emptied, filled from a list,
 * or read, and an inserted row whose primary key already exists replaces the old row.
 */
package com.ralretia.libgocross.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralretia.libgocross.model.AppDetailObj
import com.ralretia.libgocross.model.AppObj

@Dao
interface AppDao {
    @Query("DELETE FROM app")
    fun deleteAllApp()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListApp(list: List<AppObj>)

    @Query("SELECT * FROM app")
    fun getAllApp(): List<AppObj>

    @Query("DELETE FROM app_detail")
    fun deleteAllDetailApp()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListDetailApp(list: List<AppDetailObj>)

    /**
     * The language argument is matched against countryCode. The query returns null when nothing
     * matches, and LIMIT 1 keeps a single row when several share the same appId and code.
     */
    @Query("SELECT * FROM app_detail WHERE appId = :appId AND countryCode = :language LIMIT 1")
    fun getAllDetailApp(appId: String, language: String): AppDetailObj?
}
