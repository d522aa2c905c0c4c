/*
 * Sealed base for message lookup outcomes such as success and failure.
 */
package com.jaltatia.spaces.model

sealed class GetMessageResult
