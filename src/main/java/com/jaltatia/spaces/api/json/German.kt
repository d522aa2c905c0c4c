/*
 * Singleton live-caption language passing the tag de-DE to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object German : LiveCaptionLanguage("de-DE")
