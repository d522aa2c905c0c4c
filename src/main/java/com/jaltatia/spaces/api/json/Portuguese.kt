/*
 * Singleton live-caption language carrying the pt-BR locale tag.
 */
package com.jaltatia.spaces.api.json

object Portuguese : LiveCaptionLanguage("pt-BR")
