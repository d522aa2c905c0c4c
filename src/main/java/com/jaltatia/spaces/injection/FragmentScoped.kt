package com.jaltatia.spaces.injection

import javax.inject.Scope

/**
 * Bindings with this scope live as long as the fragment subcomponent annotated with it.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScoped
