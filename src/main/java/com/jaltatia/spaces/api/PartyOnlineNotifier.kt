/*
 * Keeps PartyOnlineListener instances and forwards each online change, with its party, flag and
 * space, to them.
 */
package com.jaltatia.spaces.api

interface PartyOnlineNotifier {
  fun addPartyOnlineListener(listener: PartyOnlineListener)
  fun removePartyOnlineListener(listener: PartyOnlineListener)

  fun notifyPartyOnlineListeners(
    party: LoganUserInfo,
    online: Boolean,
    space: Space)
}
