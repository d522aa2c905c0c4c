/*
 * Helpers that turn a Throwable into short log text: a one-line summary, a non-null message, or
 * the full printed stack trace.
 */
package com.jaltatia.android.spaces.utilities

import java.io.PrintWriter
import java.io.StringWriter

/**
 * With no message, the summary recurses into the cause. For example, a message-less
 * RuntimeException wrapping IOException("x") gives "RuntimeException: IOException: x".
 */
fun Throwable.getExceptionSummary(): String = if(this.message != null){
    "${javaClass.simpleName}: $message"
} else if(this.cause != null){
    "${javaClass.simpleName}: ${cause!!.getExceptionSummary()}"
} else {
    javaClass.name
}

/**
 * [getExceptionSummary] in the forms `e.exceptionSummary` and `getExceptionSummary(e)`.
 */
val Throwable.exceptionSummary: String
    @JvmName("exceptionSummaryOf") get() = getExceptionSummary()

@JvmName("exceptionSummaryOfThrowable")
fun getExceptionSummary(t: Throwable): String = t.getExceptionSummary()

fun Throwable.getSafeMessage(): String = this.message ?: javaClass.name

val Throwable.stackTraceString: String get() {
    val string = StringWriter(2048)
    val writer = PrintWriter(string)

    this.printStackTrace(writer)

    return string.toString()
}
