/*
 * Sealed root for invitation-follow outcomes, keeping its subclasses within this package and
 * module.
 */
package com.jaltatia.spaces.api

sealed class FollowInvitationResult
