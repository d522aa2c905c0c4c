package com.jaltatia.spaces.model;

/**
 * Every callback defaults to a no-op, so implementers override only the events they handle.
 */
public interface LoginListener {
  default void onAuthAskRetryGetUser() {
    // No op
  }

  default void onLoginFinished(LoginSession loginSession) {
    // No op
  }

  default void onLoginSessionStopping() {
    // No op
  }

  default void onOnlineStatusChanged(boolean online) {
    // No op
  }

  default void onLoginSessionStoppedWithoutResuming() {
    // No op
  }

  default void onWebsocketRecovered() {
    // No op
  }
}
