/*
 * Contract for a screen host that can show or hide its toolbar.
 */
package com.jaltatia.spaces.ui

interface ToolbarHost {
    fun showToolbar()
    fun hideToolbar()
}
