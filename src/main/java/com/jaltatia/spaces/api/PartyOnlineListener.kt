/*
 * A callback reporting whether a party is online or offline in a given Space.
 */
package com.jaltatia.spaces.api

interface PartyOnlineListener {
  fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space)
}
