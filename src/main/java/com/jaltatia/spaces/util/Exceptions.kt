package com.jaltatia.spaces.util

val Throwable.summary: String
    get() = when {
        message != null -> "${this::class.java.simpleName}: ${message}"
        // When there is no message, the summary comes from the cause chain instead, recursing
        // until one has a message.
        cause != null   -> "${this::class.java.simpleName}: ${cause!!.summary}"
        else            -> this::class.java.name
    }

/** Falls back to the class name when the exception has no message */
val Throwable.safeMessage: String
    get() = message ?: this::class.java.name
