/*
 * Callbacks for paging a Space within a LoganAPIRealm, with a separate one for when no more data
 * remains.
 */
package com.jaltatia.spaces.api

interface PagingListener {
  fun onPaging(space: Space, realm: LoganAPIRealm)
  fun onPagingNoMoreData(space: Space, realm: LoganAPIRealm)
}
