package com.jaltatia.spaces.call

/**
 * Thrown when a call is started in a space that already has one.
 */
class ExistingCallInSpaceException(val spaceId: String) :
    IllegalStateException("Already have a call in space $spaceId")
