/*
 * Sealed base for group-creation outcomes, so callers can match them exhaustively with when.
 */
package com.jaltatia.spaces.ui.group

sealed class NewGroupResult
