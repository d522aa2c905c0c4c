/*
 * Key name for an extra carrying user ids.
 */
package com.jaltatia.spaces.ui

const val EXTRA_USER_IDS = "EXTRA_USER_IDS"
