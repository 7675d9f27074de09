package com.brivivio.zalratra.coredata.api

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Gives repositories that create their APIs themselves one [retrofit] for both kinds of API: it
 * shares the [Api] instance's client and interceptors, reads and writes kotlinx-serializable types
 * with kotlinx and every other type with Moshi.
 */
class ApiProvider(
    apiRetrofit: Retrofit,
    moshi: Moshi,
) {
    val retrofit: Retrofit = apiRetrofit.newBuilder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
