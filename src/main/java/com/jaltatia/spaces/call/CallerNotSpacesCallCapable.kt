package com.jaltatia.spaces.call

object CallerNotSpacesCallCapable : CallOfferResult()
