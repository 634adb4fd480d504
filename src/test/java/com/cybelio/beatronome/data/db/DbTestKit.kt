/*
 * resetDb uses reflection to close AppDb's private cached instance and clear it. await adds an
 * empty observer so Room's LiveData becomes active, then idles the main looper up to 500 times, 10
 * ms apart.
 */
package com.cybelio.beatronome.data.db

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Closes the cached AppDb so the next test opens a fresh copy of the asset. */
fun resetDb() {
    AppDb::class.java.getDeclaredField("instance").apply {
        isAccessible = true
        (get(null) as AppDb?)?.close()
        set(null, null)
    }
}

/** Observes on the main thread until Room has delivered a value. */
fun <T> LiveData<T>.await(): T {
    observeForever { }
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { return it }
        Thread.sleep(10)
    }
    error("no value")
}
