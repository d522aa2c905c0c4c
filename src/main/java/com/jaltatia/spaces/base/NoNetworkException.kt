package com.jaltatia.spaces.base

// Thrown when no network becomes available within the allowed time
internal object NoNetworkException : RuntimeException()
