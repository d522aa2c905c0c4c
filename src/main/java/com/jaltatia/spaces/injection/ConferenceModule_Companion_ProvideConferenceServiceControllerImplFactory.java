/*
 * Provides a ConferenceServiceControllerImpl by passing a Context, drawn from an injected
 * provider, to ConferenceModule.Companion.provideConferenceServiceControllerImpl. The provider
 * method needs no module instance, so this factory holds only the Context provider, and a null
 * result is rejected.
 */
package com.jaltatia.spaces.injection;

import android.content.Context;

import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory implements Factory<ConferenceServiceControllerImpl> {
  private final Provider<Context> contextProvider;

  public ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConferenceServiceControllerImpl get() {
    // The Context is resolved on every call and the companion method runs again, so separate calls
    // may return different controllers unless a scope is applied elsewhere.
    return provideConferenceServiceControllerImpl(contextProvider.get());
  }

  public static ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory create(
      Provider<Context> contextProvider) {
    return new ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory(contextProvider);
  }

  public static ConferenceServiceControllerImpl provideConferenceServiceControllerImpl(
      Context context) {
    // A null from the companion method is thrown as NullPointerException with this message, rather
    // than being injected.
    return Preconditions.checkNotNull(ConferenceModule.Companion.provideConferenceServiceControllerImpl(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
