/*
 * Gives every test a reset seed database and one real PlaybackService. Robolectric hands that
 * service's binder to any bindService for its component, so the activity and the test both reach
 * the same instance through service.
 */
package com.cybelio.beatronome

import android.content.ComponentName
import com.cybelio.beatronome.data.db.resetDb
import com.cybelio.beatronome.metronome.PlaybackService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The App for tests: Robolectric answers bindService with the binder of a real PlaybackService
 * (by default it connects with a null binder, which MainActivity cannot take).
 */
class TestApp : App() {
    lateinit var service: PlaybackService

    override fun onCreate() {
        super.onCreate()
        resetDb() // each test starts from the seed database
        service = Robolectric.setupService(PlaybackService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, PlaybackService::class.java), service.onBind(null)
        )
    }
}
