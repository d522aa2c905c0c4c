/*
 * Callback interface that takes a Statistics value once it has been retrieved.
 */
package com.jaltatia.spaces.api

interface StatisticsListener {
    fun onStatisticsRetrieved(statistics: Statistics)
}
