/*
 * These are the two possible answers to which call to keep: the new one or the old one.
 */
package com.jaltatia.spaces.ui

enum class WhichCallToKeepResult {
    NEW_CALL,
    OLD_CALL
}
