package com.jaltatia.android.spaces.utilities

import androidx.lifecycle.LiveData

//This is similar to LiveData, but it can't hold nullable data. Try to use this whenever possible
//instead of LiveData
//In-case nullable LiveData is needed just plain LiveData still has to be used.
open class NonNullLiveData<T : Any> constructor(value: T) : LiveData<T>(value) {

    /**
     * The constructor always sets a non-null initial value and only non-null values can be set,
     * so the value is never null.
     */
    override fun getValue(): T {
        return super.getValue()!!
    }
}
