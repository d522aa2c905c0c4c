/*
 * Builds the Moshi setup used for the app's API JSON. It registers adapters for timestamps,
 * several API types and one enum ahead of the reflective Kotlin fallback.
 */
@file:JvmName("MoshiKt")

package io.zang.spaces.util

import com.jaltatia.spaces.api.FeaturesRolloutJsonAdapter
import com.jaltatia.spaces.api.InvitationJoinJsonAdapter
import com.jaltatia.spaces.api.PermissionType
import com.jaltatia.spaces.api.PermissionTypeJsonAdapter
import com.jaltatia.spaces.api.ResponseErrorCode
import com.jaltatia.spaces.api.ResponseErrorCodeJsonAdapter
import com.jaltatia.spaces.api.VideoLayoutType
import com.jaltatia.spaces.api.json.BootstrapResultJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import com.jaltatia.spaces.api.LoganUserInfoJsonAdapter

import org.threeten.bp.Instant

/**
 * Creates Moshi that's configured to convert the JSON specific to the app's API.
 */
fun createMoshi(): Moshi {
    // Moshi tries adapters in the order they were added, and KotlinJsonAdapterFactory would handle
    // any Kotlin class, so it goes last and the specific adapters win. An unknown layout name
    // decodes as SHOWCASE instead of failing.
    return Moshi.Builder()
        .add(Instant::class.java, InstantAdapter())
        .add(ResponseErrorCode::class.java, ResponseErrorCodeJsonAdapter())
        .add(PermissionType::class.java, PermissionTypeJsonAdapter())
        .add(LoganUserInfoJsonAdapter())
        .add(FeaturesRolloutJsonAdapter())
        .add(InvitationJoinJsonAdapter())
        .add(BootstrapResultJsonAdapter())
        .add(
            VideoLayoutType::class.java,
            EnumJsonAdapter.create(VideoLayoutType::class.java)
                .withUnknownFallback(VideoLayoutType.SHOWCASE)
        )
        .add(KotlinJsonAdapterFactory()) // must be last!
        .build()
}
