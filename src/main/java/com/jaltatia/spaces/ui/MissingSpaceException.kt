/*
 * A plain Exception subclass with no message, cause or fields.
 */
package com.jaltatia.spaces.ui

class MissingSpaceException : Exception()
