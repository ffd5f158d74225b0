package com.ralretia.libgocross.model

import androidx.room.Entity

/** Detail of a promoted app in one language (countryCode), so one app has a row per language. */
@Entity(tableName = "app_detail", primaryKeys = ["id", "countryCode"])
data class AppDetailObj(
    val id: Long,
    val subTitle: String,
    val appName: String,
    val appId: String,
    val appIcon: String,
    val tagStatus: String,
    val priority: String,
    val screenShort: String,
    val videoThumbnail: String,
    val video: String,
    val banner: String,
    val shortDes: String,
    val longDes: String,
    val rating: String,
    val install: String,
    val users: String,
    val countryCode: String,
    val ratio: String,
    val cta: String,
    val bCta: String,
    val dynamicLink1: String,
    val dynamicLink2: String
)
