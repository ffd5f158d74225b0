package com.ralretia.libgocross.retrofit

/**
 * The entries of one app's module: `{"data": {"data": [entry, ...]}}`; an entry's first custom field is its
 * country code, and its listAppOnline holds the app's fields in that language.
 */
data class ResponseCategory(val data: Data?) {
    data class Data(val data: List<Entry>?)

    data class Entry(
        val icon: String?,
        val custom_fields: List<FieldObj>,
        val listAppOnline: List<AppOnline>
    )

    data class AppOnline(val custom_fields: ArrayList<FieldObj>)
}
