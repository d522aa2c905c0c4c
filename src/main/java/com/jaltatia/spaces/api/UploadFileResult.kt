/*
 * Sealed upload result, so a when over its subclasses can be exhaustive.
 */
package com.jaltatia.spaces.api

sealed class UploadFileResult
