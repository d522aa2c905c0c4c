package com.jaltatia.spaces.ui

import android.app.PictureInPictureParams

/**
 * Interface to provide a [PictureInPictureParams] instance for picture-in-picture mode.
 */
interface PictureInPictureModeParamsProvider {

    /**
     * The return type is not nullable, so an instance must always be returned.
     */
    fun getPictureInPictureParams(): PictureInPictureParams
}
