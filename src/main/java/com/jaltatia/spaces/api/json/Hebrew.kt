/*
 * Singleton caption language passing the "he-IL" locale tag to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object Hebrew : LiveCaptionLanguage("he-IL")
