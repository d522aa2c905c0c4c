/*
 * Qualifier separating one binding from others sharing its type.
 */
package com.jaltatia.spaces.injection

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainLooperHandler
