package com.jaltatia.spaces.model

/**
 * Marker interface.
 */
interface EnvironmentAgnostic
