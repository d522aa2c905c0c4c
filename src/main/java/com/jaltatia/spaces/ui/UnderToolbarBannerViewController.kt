/*
 * Places the main banner view below the first Toolbar under root and brings it to the front. It
 * throws when root has no Toolbar.
 */
package com.jaltatia.spaces.ui

import android.view.ViewGroup

internal class UnderToolbarBannerViewController(root: ViewGroup) : BannerViewController(root.context) {

    override val parent: ViewGroup
    init {
        parent = addBannerBelowToolbar(root, bannerView)
                ?: throw IllegalArgumentException("The provided root for the banner has no Toolbar")
        bannerView.bringToFront()
    }

}
