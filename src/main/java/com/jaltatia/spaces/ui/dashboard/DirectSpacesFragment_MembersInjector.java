/*
 * Sets the six injectable fields of a DirectSpacesFragment. injectMembers fills the DaggerFragment
 * base, then the three fields it shares with AbstractSpacesListFragment through that class's
 * public static setters, then its own callManager and phoneCallMaker. Each value is pulled from
 * its provider at that moment, and the providers are only stored at construction.
 */
package com.jaltatia.spaces.ui.dashboard;

import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import io.zang.spaces.api.LoganAPI;
import javax.inject.Provider;

public final class DirectSpacesFragment_MembersInjector implements MembersInjector<DirectSpacesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  public DirectSpacesFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<CallManager> callManagerProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
  }

  public static MembersInjector<DirectSpacesFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<CallManager> callManagerProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    return new DirectSpacesFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, apiProvider, currentUserManagerProvider, callManagerProvider, phoneCallMakerProvider);
  }

  @Override
  public void injectMembers(DirectSpacesFragment instance) {
    // The order runs from the farthest supertype to this class: the DaggerFragment member, then
    // the AbstractSpacesListFragment fields, then this fragment's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The inherited fields are set through AbstractSpacesListFragment_MembersInjector's setters,
    // so that class's field names and setter signatures must stay in step with these calls.
    AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractSpacesListFragment_MembersInjector.injectApi(instance, apiProvider.get());
    AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    // The fragment's own fields come last, after every inherited member is in place.
    injectCallManager(instance, callManagerProvider.get());
    injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
  }

  /**
   * This is a direct write with no null check, so callManager must be visible from this package.
   */
  public static void injectCallManager(DirectSpacesFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  /**
   * This assigns phoneCallMaker directly. The static form lets it run without an injector
   * instance.
   */
  public static void injectPhoneCallMaker(DirectSpacesFragment instance, PhoneCallMaker phoneCallMaker) {
    instance.phoneCallMaker = phoneCallMaker;
  }
}
