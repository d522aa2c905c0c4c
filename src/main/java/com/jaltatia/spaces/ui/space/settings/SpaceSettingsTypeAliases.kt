package com.jaltatia.spaces.ui.space.settings

/**
 * Ids and names that the settings dialogs pass in their arguments and results.
 */
typealias SpaceId = String

typealias SpaceName = String

typealias MemberId = String

typealias MemberName = String
