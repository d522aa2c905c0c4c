/*
 * Immutable set of options describing one under-toolbar banner; a null color or icon resource id
 * means that setting is left as the layout defines it, since the controller's setters skip null
 * ids.
 */
package com.jaltatia.spaces.ui

import androidx.lifecycle.LiveData
import com.jaltatia.spaces.conference.model.ExternalPresentation

/**
 * Every property has a default, so callers name only what they change, e.g. BannerSpec(text =
 * "Saved", iconId = someIcon).
 */
data class BannerSpec(
        val backgroundColorId: Int? = null,
        val dismissTimeMs: Int = 0,
        val minimizeTimeMs: Int = 0,
        val showCloseButton: Boolean = true,
        val closeButtonBehavior: UnderToolbarBanner.CloseButtonBehavior = UnderToolbarBanner.CloseButtonBehavior.DISMISS,
        val closeButtonColorTintId: Int? = null,
        val iconId: Int? = null,
        val text: String = "",
        val textColorId: Int? = null,
        val externalPresentation: LiveData<ExternalPresentation>? = null,
        val bannerDismissListener: UnderToolbarBanner.OnBannerDismissedListener? = null
)
