/*
 * Exception with no message or cause; its type alone identifies the condition.
 */
package com.jaltatia.spaces.ui

class MissingTopicException : Exception()
