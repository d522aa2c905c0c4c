package com.jaltatia.spaces.model

/**
 * The callback carries no data, so listeners must read the retrieved rollout elsewhere.
 */
interface FeaturesRolloutRetrievedListener {
    /**
     * Called when the `FeaturesRollout` has been retrieved.
     */
    fun onFeaturesRolloutRetrieved()
}
