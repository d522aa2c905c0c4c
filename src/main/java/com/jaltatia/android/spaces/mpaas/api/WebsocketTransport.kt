package com.jaltatia.android.spaces.mpaas.api

/* Debug configuration */
private const val DEBUG_MPAAS_WEBSOCKET = true
