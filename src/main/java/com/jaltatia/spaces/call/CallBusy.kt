package com.jaltatia.spaces.call

object CallBusy : CallOfferResult()
