/*
 * Qualifier that sets one binding apart from others of the same type; it may mark fields,
 * parameters, provider functions and properties.
 */
package com.jaltatia.spaces.injection

import javax.inject.Qualifier

/**
 * SpacesApp default shared preferences qualifier
 */
@Qualifier
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.PROPERTY
)
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultSharedPreferences
