/*
 * Installs AppAuthLogInterceptor as AppAuth's global Logger, so AppAuth log output after this call
 * goes through SLF4J.
 */
@file:JvmName("AppAuthLogInterceptorKt")

package net.openid.appauth.internal

fun interceptAppAuthLogs() {
    Logger.setInstance(Logger(AppAuthLogInterceptor()))
}
