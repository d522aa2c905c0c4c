/*
 * Operation kinds, each holding its lowercase hyphenated string in stringValue.
 */
package com.jaltatia.spaces.api.json

enum class AuraOperationType(val stringValue: String) {
    ASSIGN_UPDATE("assign-update"),
    OPTIN("optin"),
    OPTOUT("optout");
}
