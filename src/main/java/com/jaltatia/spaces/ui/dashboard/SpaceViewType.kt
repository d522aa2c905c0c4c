/*
 * Limits Ints marked with this annotation to the listed SpaceModel view-type constants, checked by
 * lint.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.annotation.IntDef

/**
 * The list row kinds of [SpaceModel.type].
 */
@IntDef(
    SpaceModel.VIEW_TYPE_EMPTY_LIST,
    SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW,
    SpaceModel.VIEW_TYPE_SPACE_VIEW,
    SpaceModel.VIEW_TYPE_DIRECT_SPACE_VIEW,
    SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_VIEW,
    SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER,
    SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER,
    SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW,
    SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW
)
/**
 * Kept in source only, so it costs nothing at run time.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SpaceViewType
