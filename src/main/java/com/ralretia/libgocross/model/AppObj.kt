package com.ralretia.libgocross.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A promoted app as the server lists it (one row per app, keyed by the server's module id).
 * banner and shortDes are filled from the cached detail in the device language.
 */
@Entity(tableName = "app")
data class AppObj(
    @PrimaryKey val id: Long,
    val name: String,
    val priority: Int,
    val appId: String,
    val cta: String,
    val appIcon: String,
    val tagStatus: String,
    var banner: String,
    var shortDes: String,
    val backgroundCta: String,
    val textCta: String,
    val dynamicLink1: String,
    val dynamicLink2: String
)
