package com.jaltatia.spaces.api

/**
 * An exception thrown by SDK method if provided identity is invalid.
 */
class InvalidIdentityException : RuntimeException()
