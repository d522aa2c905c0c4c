/*
 * A sealed base for the outcomes of starting a call, so a when over its subtypes can be
 * exhaustive.
 */
package com.jaltatia.spaces.api

sealed class RestApiStartCallResult
