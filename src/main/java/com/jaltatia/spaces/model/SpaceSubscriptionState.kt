/*
 * Lists the lifecycle states a space subscription can report, including a suspended state.
 */
package com.jaltatia.spaces.model

enum class SpaceSubscriptionState {
    SUBSCRIBING, SUBSCRIBED, SUSPENDED,UNSUBSCRIBING, UNSUBSCRIBED
}
