@file:JvmName("MpaasApiFactoryKt")

package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.MpaasService
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit rejects a base URL whose path lacks a trailing slash, which baseUrl rules out.
 */
internal fun provideMpaasService(baseUrl: String, okHttpClient: OkHttpClient, moshi: Moshi): MpaasService =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()
        .create(MpaasService::class.java)

// Replaces the path of the given URL with the root path
internal fun baseUrl(url: String) = url.toHttpUrl().newBuilder().encodedPath("/").build().toString()
