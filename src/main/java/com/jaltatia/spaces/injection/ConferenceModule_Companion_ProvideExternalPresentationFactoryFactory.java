/*
 * Supplies an ExternalPresentationFactory that needs no inputs. Only one instance of this factory
 * class exists, created on first use. Each get() still calls the module method again, so this
 * class does not cache the ExternalPresentationFactory.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.model.ExternalPresentationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConferenceModule_Companion_ProvideExternalPresentationFactoryFactory implements Factory<ExternalPresentationFactory> {
  @Override
  public ExternalPresentationFactory get() {
    return provideExternalPresentationFactory();
  }

  public static ConferenceModule_Companion_ProvideExternalPresentationFactoryFactory create() {
    // The JVM initializes InstanceHolder only when INSTANCE is first read, so the singleton is
    // built lazily and thread-safely without locking.
    return InstanceHolder.INSTANCE;
  }

  public static ExternalPresentationFactory provideExternalPresentationFactory() {
    // A null from the module method fails here with NullPointerException rather than later at the
    // injection site.
    return Preconditions.checkNotNullFromProvides(ConferenceModule.Companion.provideExternalPresentationFactory());
  }

  private static final class InstanceHolder {
    private static final ConferenceModule_Companion_ProvideExternalPresentationFactoryFactory INSTANCE = new ConferenceModule_Companion_ProvideExternalPresentationFactoryFactory();
  }
}
