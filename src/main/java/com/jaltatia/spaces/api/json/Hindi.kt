/*
 * Singleton caption language passing the "hi-IN" locale tag to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object Hindi : LiveCaptionLanguage("hi-IN")
