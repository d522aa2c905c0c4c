/*
 * Declares a Dagger scope annotation that is retained at runtime and appears in generated docs.
 */
package com.jaltatia.spaces.injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScoped
