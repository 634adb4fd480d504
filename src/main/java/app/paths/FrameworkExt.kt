/*
 * Small extensions for Android framework types: a LiveData wrapper that drops repeated values, a
 * log tag taken from the class name, and a broadcast receiver registration that forwards each
 * intent to a lambda.
 */
package app.paths

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

// Passes the first value, then only values that differ from the previous one
fun <T> LiveData<T>.asLiveData() : MutableLiveData<T> {
    val liveData = MediatorLiveData<T>()
    liveData.addSource(this, object : Observer<T> {
        // Lets the first value through even when it is null, which lastValue alone could not tell
        // apart from having no value yet.
        private var started = false
        private var lastValue: T? = null

        override fun onChanged(value: T) {
            if (!started) {
                started = true
            } else {
                if ((value != null || lastValue == null) && value == lastValue)
                    return
            }
            lastValue = value

            liveData.setValue(value)
        }
    })

    return liveData
}

fun Any.getLogTag(): String {
    val tag = javaClass.simpleName
    // Class names longer than 23 characters keep only their first 23.
    return if (tag.length > 23) tag.substring(0, 23) else tag
}

typealias IntentCallback = (Intent?) -> Unit

fun Context.registerIntentReceiver(intentFilter: IntentFilter, onReceive: IntentCallback):
        BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                onReceive(intent)
            }
        }
    // The caller must keep the returned receiver to unregister it later.
    registerReceiver(receiver, intentFilter)
    return receiver
}
