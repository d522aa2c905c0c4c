package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Class representing body of end call request
 *
 * @param mediaSessionId - media session identifier
 */
@JsonClass(generateAdapter = true)
data class EndCallRequestBody(
    val mediaSessionId: String,
)
