/*
 * Off/on state without @Json names, so constants serialise as written.
 */
package com.jaltatia.spaces.api.json

enum class FeatureStatus {
    OFF,
    ON
}
