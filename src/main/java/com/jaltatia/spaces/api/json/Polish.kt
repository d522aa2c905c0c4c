/*
 * Singleton live-caption language carrying the pl-PL locale tag.
 */
package com.jaltatia.spaces.api.json

object Polish : LiveCaptionLanguage("pl-PL")
