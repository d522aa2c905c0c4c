/*
 * Singleton live caption language built from the da-DK language tag.
 */
package com.jaltatia.spaces.api.json

object Danish: LiveCaptionLanguage("da-DK")
