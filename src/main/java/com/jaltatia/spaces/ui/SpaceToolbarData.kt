/*
 * Toolbar title and subtitle text; either may be null, which is the default.
 */
package com.jaltatia.spaces.ui

data class SpaceToolbarData(val title: String? = null, val subTitle: String? = null)
