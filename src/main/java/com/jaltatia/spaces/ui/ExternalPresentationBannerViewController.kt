/*
 * Shows a banner above the content of a Presentation on an external display.
 */
package com.jaltatia.spaces.ui

import android.app.Presentation
import android.view.ViewGroup

import com.jaltatia.spaces.R

class ExternalPresentationBannerViewController(private val presentation: Presentation) :
    BannerViewController(presentation.context) {

    /**
     * The presentation's content view must already be set, because the container is looked up and
     * bannerView added during construction; bringToFront then draws it above the other children.
     */
    override val parent = presentation.findViewById<ViewGroup>(R.id.presentation_container).let { container ->
        addBannerView(container, bannerView)
    }.also {
        bannerView.bringToFront()
    }

    override fun dismiss() {
        log.debug("Dismissing banner on external display {}", presentation)
        super.dismiss()
    }
}
