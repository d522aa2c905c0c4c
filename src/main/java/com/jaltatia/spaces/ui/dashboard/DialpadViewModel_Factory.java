/*
 * Builds a DialpadViewModel from a PhoneCallMaker and SharedPreferences. get() pulls one value
 * from each stored provider when called and passes them to newInstance. Which SharedPreferences
 * file the view model gets is decided by whoever supplies that provider.
 */
package com.jaltatia.spaces.ui.dashboard;

import android.content.SharedPreferences;
import com.jaltatia.spaces.call.PhoneCallMaker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DialpadViewModel_Factory implements Factory<DialpadViewModel> {
  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DialpadViewModel_Factory(Provider<PhoneCallMaker> phoneCallMakerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.phoneCallMakerProvider = phoneCallMakerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DialpadViewModel get() {
    // Fresh provider lookups happen on every call. Nothing is cached in this factory.
    return newInstance(phoneCallMakerProvider.get(), sharedPreferencesProvider.get());
  }

  public static DialpadViewModel_Factory create(Provider<PhoneCallMaker> phoneCallMakerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DialpadViewModel_Factory(phoneCallMakerProvider, sharedPreferencesProvider);
  }

  public static DialpadViewModel newInstance(PhoneCallMaker phoneCallMaker, SharedPreferences sharedPreferences) {
    return new DialpadViewModel(phoneCallMaker, sharedPreferences);
  }
}
