/*
 * Empty-state list row whose contents match any model sharing its id and type.
 */
package com.jaltatia.spaces.ui.dashboard

data class EmptySpaceModel(override val type: Int = SpaceModel.VIEW_TYPE_EMPTY_LIST,
                           override val id: String = "") : SpaceModel {

    override fun areContentsTheSame(other: SpaceModel): Boolean {
        return id == other.id && type == other.type
    }
}
