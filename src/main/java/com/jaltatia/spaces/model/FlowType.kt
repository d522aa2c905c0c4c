/*
 * Tells a first message load apart from fetching a further page.
 */
package com.jaltatia.spaces.model

enum class FlowType {
        FLOW_INITIAL,
        FLOW_PAGE,
    }
