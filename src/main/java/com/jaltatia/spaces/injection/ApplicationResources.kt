/*
 * Runtime-retained qualifier that marks the application's own Resources binding.
 */
package com.jaltatia.spaces.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationResources
