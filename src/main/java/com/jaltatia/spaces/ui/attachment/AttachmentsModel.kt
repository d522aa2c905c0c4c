/*
 * Common shape of adapter rows: an id and a view type number.
 */
package com.jaltatia.spaces.ui.attachment

internal interface AttachmentsModel {

    val id: String

    val type: Int
}
