/*
 * Singleton caption language passing the "hu-HU" locale tag to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object Hungarian : LiveCaptionLanguage("hu-HU")
