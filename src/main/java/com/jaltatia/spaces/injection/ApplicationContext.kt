/*
 * Runtime-retained qualifier that keeps the application's Context binding apart from other Context
 * bindings.
 */
package com.jaltatia.spaces.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
