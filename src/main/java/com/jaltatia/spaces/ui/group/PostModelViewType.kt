/*
 * Row kinds for the posts list, where intValue is the adapter's view type number.
 */
package com.jaltatia.spaces.ui.group

enum class PostModelViewType(val intValue: Int) {
    SENT_POST_VIEW_TYPE(0),
    UNSENT_POST_VIEW_TYPE(1)
}
