/*
 * Shared helpers for tests that start MainActivity with chosen preferences and then wait for
 * results that arrive on other threads. launchMain commits the preferences before the activity is
 * built. It then uses waitFor to hold until the nav controller has a current destination, so
 * callers can navigate right away.
 */
package com.cybelio.beatronome

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [get] gives a value (Room and the render job answer on other threads). */
fun <T : Any> waitFor(get: () -> T?): T {
    // The 30 s limit is wall-clock time. Each pass advances the main looper by 20 ms, so posted
    // and delayed work runs, and then sleeps briefly so background threads can post back.
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        get()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Stores [prefs] in the default preferences (firstStart false unless given) and starts MainActivity. */
fun launchMain(vararg prefs: Pair<String, Any>): MainActivity {
    val editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
    editor.putBoolean("firstStart", false)
    // Values that are not Boolean, Int or Float are skipped without error.
    for ((key, value) in prefs) when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Float -> editor.putFloat(key, value)
    }
    editor.commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor<Int> { it.destination() } }
}

val MainActivity.navController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun MainActivity.destination() = navController.currentDestination?.id
