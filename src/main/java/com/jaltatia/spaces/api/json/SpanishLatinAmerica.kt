/*
 * Shared LiveCaptionLanguage instance built from the BCP 47 tag "es-419".
 */
package com.jaltatia.spaces.api.json

object SpanishLatinAmerica : LiveCaptionLanguage("es-419")
