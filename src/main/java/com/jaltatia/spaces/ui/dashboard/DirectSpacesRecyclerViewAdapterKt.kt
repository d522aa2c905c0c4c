/*
 * Supplies the diff rules and row-view factories used by DirectSpacesRecyclerViewAdapter.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R

internal val DIFF_CALLBACK: DiffUtil.ItemCallback<SpaceModel> =
    object : DiffUtil.ItemCallback<SpaceModel>() {
        override fun areItemsTheSame(
            old: SpaceModel,
            model: SpaceModel
        ): Boolean {
            // Identity needs both type and id, so a header and a space with the same id count as
            // different items.
            return old.type == model.type && old.id == model.id
        }

        override fun areContentsTheSame(
            old: SpaceModel,
            model: SpaceModel
        ): Boolean {
            // The type check runs first, so areContentsTheSame is only called on a model of the
            // same type.
            return old.type == model.type && old.areContentsTheSame(model)
        }
    }

internal fun createEmptyView(parent: ViewGroup): View =
    parent.inflateChildView(R.layout.list_item_empty)

/**
 * The header is built in code, not inflated, and is styled only through the text appearance style.
 */
internal fun createHeader(context: Context): TextView = TextView(context).apply { setTextAppearance(R.style.dashboard_list_item_header) }

internal fun createDirectSpaceView(parent: ViewGroup): View =
    parent.inflateChildView(R.layout.list_item_direct_space)

internal fun createSimplifiedDirectSpaceView(parent: ViewGroup): View =
    parent.inflateChildView(R.layout.list_item_direct_space_simplified)
