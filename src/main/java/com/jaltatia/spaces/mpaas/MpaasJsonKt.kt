/*
 * Lets StringBuilder append ErrorTriplet and CsaError through their own formatters.
 */
package com.jaltatia.spaces.mpaas

fun StringBuilder.append(errorTriplet: ErrorTriplet): StringBuilder =
	errorTriplet.appendErrorTriplet(this)

fun StringBuilder.append(error: CsaError): StringBuilder =
	error.appendCsaError(this)
