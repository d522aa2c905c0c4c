/*
 * Singleton live-caption language passing the tag fr-CA to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object FrenchCanada: LiveCaptionLanguage ("fr-CA")
