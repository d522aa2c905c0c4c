package com.jaltatia.spaces.injection

import javax.inject.Scope

/**
 * Scope of a fragment's subcomponent that is installed under another fragment's subcomponent.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ChildFragmentScoped
