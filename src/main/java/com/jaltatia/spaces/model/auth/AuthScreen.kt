/*
 * UI callbacks for a sign-in flow: load URL, stop timer, restart, finish.
 */
package com.jaltatia.spaces.model.auth

interface AuthScreen {
    fun request(url: String)
    fun stopResultTimer()
    fun restartUi()
    fun finished()
}
