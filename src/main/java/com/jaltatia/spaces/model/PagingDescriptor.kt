/*
 * Tracks paging state: setNextPageUrl counts one loaded page and stores the next URL, and a null
 * or empty URL makes hasNextPage false.
 */
package com.jaltatia.spaces.model

class PagingDescriptor(var nextPage: String? = null, var pagesLoaded: Int = 0, var loading: Boolean = false) {
    val hasNextPage: Boolean
        get() = !nextPage.isNullOrEmpty()

    fun setNextPageUrl(nextPageUrl: String?) {
        ++pagesLoaded
        nextPage = nextPageUrl
    }
}
