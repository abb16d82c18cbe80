/*
 * A process-wide map of named LiveData channels. The first with() for a key creates the channel,
 * and later calls share it.
 */
package com.template.common.utils

import androidx.lifecycle.MutableLiveData

class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    /**
     * The cast is unchecked, so every caller of a key must use the same type.
     */
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> = bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val instance = LiveDataBus()

        fun get() = instance
    }
}
