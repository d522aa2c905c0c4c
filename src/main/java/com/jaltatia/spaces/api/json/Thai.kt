/*
 * Singleton live-caption language for the locale tag th-TH.
 */
package com.jaltatia.spaces.api.json

object Thai : LiveCaptionLanguage("th-TH")
