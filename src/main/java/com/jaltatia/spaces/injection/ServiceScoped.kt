/*
 * Dagger scope: a component carrying it keeps one instance per scoped binding.
 */
package com.jaltatia.spaces.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScoped
