/*
 * Singleton result for when the new-direct screen is cancelled.
 */
package com.jaltatia.spaces.ui

object NewDirectCancelled : NewDirectResult()
