package com.jaltatia.spaces.call

sealed class CallOfferResult
