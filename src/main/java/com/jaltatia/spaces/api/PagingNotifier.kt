/*
 * Registers and unregisters PagingListener instances.
 */
package com.jaltatia.spaces.api

interface PagingNotifier {
  fun addPagingListener(listener: PagingListener)
  fun removePagingListener(listener: PagingListener)
}
