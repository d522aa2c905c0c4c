/*
 * Display fields shared by every post row, plus its row view type.
 */
package com.jaltatia.spaces.ui.group

interface PostModel {

    val id: String

    val title: String

    val subtitle: String

    val createdDate: String

    val viewType: PostModelViewType
}
