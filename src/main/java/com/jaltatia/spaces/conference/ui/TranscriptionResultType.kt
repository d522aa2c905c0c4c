/*
 * Row kinds, each with the RecyclerView view type number the adapter switches on.
 */
package com.jaltatia.spaces.conference.ui

enum class TranscriptionResultType(val viewType: Int) {
    LOADING(0),
    INTERIM(1),
    FINAL(2)
}
