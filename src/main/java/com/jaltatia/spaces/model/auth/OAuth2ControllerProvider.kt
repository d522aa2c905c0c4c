/*
 * Supplies an OAuth2Controller on demand, and callers must handle a null return.
 */
package com.jaltatia.spaces.model.auth

interface OAuth2ControllerProvider {

    fun getOAuth2Controller(): OAuth2Controller?
}
