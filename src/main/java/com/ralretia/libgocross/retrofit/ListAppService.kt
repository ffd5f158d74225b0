package com.ralretia.libgocross.retrofit

import retrofit2.Call
import retrofit2.http.GET

interface ListAppService {
    /** Relative to the public API root. */
    @GET("modules")
    fun getListAppNew(): Call<ResponseModule?>

    /** Relative to one module: modules/{id}/. */
    @GET("categories")
    fun getAppByCate(): Call<ResponseCategory?>
}
