package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

/**
 * @param [id] Id of an assignee participant
 * */
data class TaskAssignee(
    @Json(name = "_id")
    val id: String = ""
)
