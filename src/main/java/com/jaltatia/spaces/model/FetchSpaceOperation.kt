/*
 * Bundles a space type with a random UUID trace and a mutable list that collects fetched spaces.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceType

import java.util.UUID

internal data class FetchSpaceOperation(val spaceType: SpaceType,
                                        val trace: String = UUID.randomUUID().toString(),
                                        val accumulator: MutableList<Space> = mutableListOf()
)
