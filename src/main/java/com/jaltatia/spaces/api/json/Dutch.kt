/*
 * Singleton LiveCaptionLanguage passing the locale tag nl-NL to its constructor.
 */
package com.jaltatia.spaces.api.json

object Dutch : LiveCaptionLanguage("nl-NL")
