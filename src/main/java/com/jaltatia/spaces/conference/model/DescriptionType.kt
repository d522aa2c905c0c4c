/*
 * Two values telling a local description from a remote one.
 */
package com.jaltatia.spaces.conference.model

enum class DescriptionType {
    LOCAL,
    REMOTE
}
