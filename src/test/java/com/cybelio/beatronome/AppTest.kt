package com.cybelio.beatronome

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun everyNameReachesTheOneApplication() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance())
        assertSame(app, App.getInstance())
        assertSame(app.applicationContext, App.getContextReference())
    }
}
