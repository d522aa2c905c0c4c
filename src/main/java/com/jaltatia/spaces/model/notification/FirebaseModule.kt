/*
 * Dagger module that generates a service-scoped injector for FirebaseMessageReceivingService, used
 * by AndroidInjection.inject.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.injection.ServiceScoped
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class FirebaseModule {

    @ServiceScoped
    @ContributesAndroidInjector
    abstract fun firebaseMessageReceivingService(): FirebaseMessageReceivingService

}
