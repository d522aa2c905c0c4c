package com.jaltatia.spaces.api

/**
 * Only used internally, when we won't be able to handle new/unknown [SpaceType]
 */
data class UnknownSpaceType(val type: String) : SpaceType() {
    /**
     * Returns the raw type string so the unknown value is kept as received.
     */
    override fun toString(): String {
        return type
    }
}
