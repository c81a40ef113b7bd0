/*
 * Holds process-wide observable environment values, each backed by a MutableLiveData subclass that
 * drops repeated values. They are exposed as read-only LiveData, so observers are notified only
 * when a newly set value differs from the last one set.
 */
package com.oblera.pulse.tracker.environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.InternalApiAnnotation
import com.oblera.pulse.tracker.internal.utils.ObjectUtils

class LiveDataHolder {
    class DeduplicatingLiveData<T> : MutableLiveData<T>() {
        companion object {
            /**
             * Sentinel equal to no real value, so the first setValue call, even with null, always
             * notifies.
             */
            private val NOT_SET = Any()
        }
        private var value: Any? = NOT_SET
        override fun setValue(value: T) {
            // Compares with the last value passed here: setting "a" twice notifies once, then "b"
            // notifies again.
            if (!ObjectUtils.equals(this.value, value)) {
                this.value = value
                super.setValue(value)
            }
        }
    }

    companion object {
        @JvmStatic
        @InternalApiAnnotation
        val environmentIdLiveData: LiveData<String> = DeduplicatingLiveData<String>()

        @JvmStatic
        @InternalApiAnnotation
        val jweTokenLiveData: LiveData<String> = DeduplicatingLiveData<String>()

        @JvmStatic
        @InternalApiAnnotation
        val userIdLiveData: LiveData<String> = DeduplicatingLiveData<String>()

        @JvmStatic
        @InternalApiAnnotation
        val doTrackingLiveData: LiveData<Boolean> = DeduplicatingLiveData<Boolean>()

        @JvmStatic
        @InternalApiAnnotation
        val advertisingIdentifiersLiveData: LiveData<String> = DeduplicatingLiveData<String>()
    }
}
