/*
 * A single LiveCaptionLanguage instance for the "ru-RU" language tag.
 */
package com.jaltatia.spaces.api.json

object Russian : LiveCaptionLanguage("ru-RU")
