/*
 * Provides helpers that build common banner presets and that place banner views in a view
 * hierarchy. The Builder extensions set the close-button and timing options before calling
 * build(). addBannerBelowToolbar finds the first Toolbar depth-first and hands off to
 * addBannerView, which keeps all banners in one tagged vertical container. addMinimizedBannerIcon
 * keeps icons in a second, horizontal tagged container placed right after the banners container.
 */
@file:JvmName("UnderToolbarBannerKt")

package com.jaltatia.spaces.ui

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.jaltatia.spaces.ui.UnderToolbarBanner.Time
import com.jaltatia.spaces.ui.UnderToolbarBanner.Time.LONG

/**
 * The tags let later banners find and reuse, through findViewWithTag, the containers created by
 * the first banner.
 */
private const val BANNERS_CONTAINER_TAG = "BANNERS_CONTAINER"

private const val MINIMIZED_BANNERS_CONTAINER_TAG = "MINIMIZED_BANNERS_CONTAINER"

/**
 * No close button and an auto-dismiss timer, so the banner goes away by itself. These helpers
 * mutate the receiver Builder before calling build().
 */
fun UnderToolbarBanner.Builder.buildTransientBanner(text: String,
                                                    duration: Time = LONG): UnderToolbarBanner {
    return setShowCloseButton(false)
            .setAutoDismissTime(duration)
            .setText(text)
            .build()
}

fun UnderToolbarBanner.Builder.buildTransientBanner(@StringRes stringResId: Int,
                                                    duration: Time = LONG): UnderToolbarBanner {
    return setShowCloseButton(false)
            .setAutoDismissTime(duration)
            .setText(stringResId)
            .build()
}

/**
 * No close button and no auto-dismiss timer, so the banner stays until dismiss() is called.
 */
fun UnderToolbarBanner.Builder.buildPersistentBanner(text: String): UnderToolbarBanner {
    return setShowCloseButton(false)
            .setText(text)
            .build()
}

fun UnderToolbarBanner.Builder.buildPersistentBanner(@StringRes stringResId: Int): UnderToolbarBanner {
    return setShowCloseButton(false)
            .setText(stringResId)
            .build()
}

/** Searches the hierarchy for the first Toolbar and inserts the banner right after it; returns the Toolbar's parent. */
internal fun addBannerBelowToolbar(root: ViewGroup, banner: View): ViewGroup? = with(root) {
    // Depth-first: each ViewGroup child is searched fully before its later siblings, so the first
    // Toolbar in that order wins.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is Toolbar) {
            // i + 1 places the container directly after the Toolbar in the same parent. The
            // returned group is the Toolbar's own parent, not the original root.
            addBannerView(root, banner, i + 1)
            return root
        }
        else if (child is ViewGroup) {
            val ret = addBannerBelowToolbar(child, banner)
            if (ret != null) {
                return ret
            }
        }
    }
    return null
}

internal fun addBannerView(root: ViewGroup, banner: View, viewIndex: Int = -1): ViewGroup
        = with(root) {
    // findViewWithTag searches root and its descendants. When a container already exists, the
    // banner joins it and viewIndex is ignored.
    val bannersContainer = findViewWithTag(BANNERS_CONTAINER_TAG) as LinearLayout? ?:
    LinearLayout(banner.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        tag = BANNERS_CONTAINER_TAG
        layoutTransition = LayoutTransition()
        // The default viewIndex of -1 appends the container at the end of root.
        root.addView(this, viewIndex)
    }
    bannersContainer.addView(banner)

    root
}

internal fun addMinimizedBannerIcon(root: ViewGroup, icon: ImageView) = with(root) {
    val minimizedBannersContainer = findViewWithTag(MINIMIZED_BANNERS_CONTAINER_TAG) as LinearLayout? ?:
    LinearLayout(icon.context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        tag = MINIMIZED_BANNERS_CONTAINER_TAG
        layoutTransition = LayoutTransition()
        // indexOfChild yields -1 when the banners container is not a direct child of root, so the
        // icons container then goes at index 0.
        val bannersContainerIndex = root.indexOfChild(root.findViewWithTag(BANNERS_CONTAINER_TAG))
        root.addView(this, bannersContainerIndex + 1)
    }
    minimizedBannersContainer.addView(icon, -1)
}
