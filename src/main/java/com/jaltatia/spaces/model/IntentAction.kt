package com.jaltatia.spaces.model

import android.os.Parcelable

import com.jaltatia.spaces.api.SpacesEnvironment

/**
 * Intent action used to start and handle Spaces activity.
 */
sealed class IntentAction : Parcelable {

    /**
     * Defaults to null. Subclasses may override it to name an environment.
     */
    open val environment: SpacesEnvironment? = null

}
