/*
 * Action strings the waiting-room receiver matches to admit or reject all.
 */
@file:JvmName("WaitingRoomActionsBroadcastReceiverKt")

package com.jaltatia.spaces

const val ACTION_ADMIT_ALL = "ACTION_ADMIT_ALL"
const val ACTION_REJECT_ALL = "ACTION_REJECT_ALL"
