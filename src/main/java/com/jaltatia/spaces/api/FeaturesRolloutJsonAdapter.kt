/*
 * Converts parsed FeaturesRolloutJson into FeaturesRollout: keys mapped to true become enabled and
 * all other keys disabled, and missing data or features gives empty sets.
 */
package com.jaltatia.spaces.api

import androidx.collection.ArraySet
import com.squareup.moshi.FromJson

class FeaturesRolloutJsonAdapter {

    @FromJson
    fun featuresRolloutFromJson(json: FeaturesRolloutJson): FeaturesRollout {
        val featuresMap = json.data?.features
        if (featuresMap != null) {
            val (enabled, disabled) = featuresMap.keys.partition { key -> featuresMap[key] == true }
            return FeaturesRollout(ArraySet(enabled), ArraySet(disabled))
        }
        return FeaturesRollout()
    }
}
