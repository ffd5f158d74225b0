package com.ralretia.libgocross.utils

import android.content.Context
import com.ralretia.libgocross.R

object GoCrossUtil {
    /** The what's-new dialog shows once per process. */
    var isShowWhatNew = false

    /** Promo server (scheme://host[:port]) set by a test; when null the string resource gocross_server is used. */
    var server: String? = null

    /**
     * The server written in GoCrossModel is not reached: the scheme and host of [url] are replaced by the
     * configured server, so the list comes from a server this build is set up for.
     */
    fun routed(context: Context, url: String): String =
        url.replaceFirst(Regex("^https?://[^/]+"), server ?: context.getString(R.string.gocross_server))
}
