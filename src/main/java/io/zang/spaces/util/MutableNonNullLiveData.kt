package io.zang.spaces.util

/**
 * [NonNullLiveData] whose value can be set from outside.
 */
class MutableNonNullLiveData<T : Any>(value: T) : NonNullLiveData<T>(value) {

    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
