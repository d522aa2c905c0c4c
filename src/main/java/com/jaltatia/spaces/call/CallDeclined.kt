package com.jaltatia.spaces.call

object CallDeclined : CallOfferResult()
