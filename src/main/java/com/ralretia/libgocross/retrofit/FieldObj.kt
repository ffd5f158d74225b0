package com.ralretia.libgocross.retrofit

/** A named custom field of a server entry. */
data class FieldObj(
    val name: String,
    val custom_field_value: String
)
