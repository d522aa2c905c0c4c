package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * POJO class used to create a space.
 * */
@JsonClass(generateAdapter = true)
public data class SpaceToBeCreated(
        val title: String,
        val type: String = "group"
)
