/*
 * Builds a KeypadViewModel for Dagger. The factory keeps a provider of DtmfTonePlayer, and each
 * call to get() asks that provider for a tone player and passes it to the view model's constructor
 * through newInstance.
 */
package com.jaltatia.spaces.ui.keypad;

import com.jaltatia.spaces.call.DtmfTonePlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class KeypadViewModel_Factory implements Factory<KeypadViewModel> {
  private final Provider<DtmfTonePlayer> tonePlayerProvider;

  public KeypadViewModel_Factory(Provider<DtmfTonePlayer> tonePlayerProvider) {
    this.tonePlayerProvider = tonePlayerProvider;
  }

  @Override
  public KeypadViewModel get() {
    return newInstance(tonePlayerProvider.get());
  }

  public static KeypadViewModel_Factory create(Provider<DtmfTonePlayer> tonePlayerProvider) {
    return new KeypadViewModel_Factory(tonePlayerProvider);
  }

  /**
   * Public and static, so callers can build the view model with a tone player they already have
   * instead of going through the provider.
   */
  public static KeypadViewModel newInstance(DtmfTonePlayer tonePlayer) {
    return new KeypadViewModel(tonePlayer);
  }
}
