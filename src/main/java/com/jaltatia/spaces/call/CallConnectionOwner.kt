package com.jaltatia.spaces.call

interface CallConnectionOwner {

    fun endCall()

    fun endCallBusy()
}
