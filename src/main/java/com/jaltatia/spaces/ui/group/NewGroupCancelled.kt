/*
 * Singleton result returned when the activity finishes with RESULT_CANCELED.
 */
package com.jaltatia.spaces.ui.group

object NewGroupCancelled : NewGroupResult()
