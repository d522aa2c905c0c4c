package com.jaltatia.android.spaces.utilities

/**
 * A [NonNullLiveData] whose value can be set and posted, like MutableLiveData.
 */
open class MutableNonNullLiveData<T : Any>(value: T) : NonNullLiveData<T>(value) {

    /**
     * The initial value is non-null and only non-null values can be set, so this never returns null.
     */
    override fun getValue(): T = super.getValue()!!

    public override fun setValue(value: T) = super.setValue(value)

    public override fun postValue(value: T) = super.postValue(value)
}
