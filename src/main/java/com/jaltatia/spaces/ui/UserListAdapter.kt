/*
 * Builds list adapters for user search results, backed by either a coroutine dispatcher or an
 * executor. It also defines the DiffUtil item callback that compares UserInfo entries.
 */
package com.jaltatia.spaces.ui

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.jaltatia.spaces.api.UserInfo

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Callers get only the ListAdapter type, so the concrete adapter class stays internal to this
 * file's callers.
 */
fun createUserSearchResultsListAdapter(onItemClicked: (userInfo: UserInfo) -> Unit, dispatcher: CoroutineDispatcher): ListAdapter<UserInfo, SearchResultUserViewHolder> =
  DispatcherUserSearchResultsListAdapter(onItemClicked, dispatcher)

fun createUserSearchResultsListAdapter(onItemClicked: (userInfo: UserInfo) -> Unit, executor: Executor): ListAdapter<UserInfo, SearchResultUserViewHolder> =
  ExecutorUserSearchResultsListAdapter(onItemClicked, executor)

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserInfo>() {
  // Items match when they share the same id, so a new object for the same user counts as the
  // same item.
  override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo) = oldItem.id == newItem.id
  // For example, the same id with a new pictureUrl counts as the same item with changed contents.
  // Changes to fields not listed here go unnoticed.
  override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo) =
    (oldItem.id == newItem.id && oldItem.username == newItem.username &&
        oldItem.displayName == newItem.displayName && oldItem.pictureUrl == newItem.pictureUrl)
}
