package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

/**
 * Reads a BootstrapResult from its BootstrapData JSON form.
 * */
internal class BootstrapResultJsonAdapter {
    /**
     * Moshi reads the JSON as BootstrapData first, then this converts it.
     */
    @FromJson
    fun bootstrapResultFromJson(bootstrapData: BootstrapData): BootstrapResult {
        return bootstrapData.asBootstrapResult
    }
}
