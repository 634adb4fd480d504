/*
 * Runs MainActivity with TestApp as the application and checks what starting and using it does. It
 * covers the intro shown only once, drawer navigation, and preferences reaching the window, the
 * view model and the bound service. It also covers the quit item and a refused notification
 * permission. Destination changes happen after posted work, so each expected destination is
 * awaited with waitFor rather than read at once.
 */
package com.cybelio.beatronome

import android.Manifest
import android.content.pm.PackageManager
import android.view.WindowManager
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.draw.BaseAppViewModel
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainActivityTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartShowsTheIntroOnceThenMain() {
        // With fresh preferences, the first launch lands on the intro and stores firstStart as
        // false, so the second launch goes straight to main.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.nav_intro, waitFor { first.destination()?.takeIf { it == R.id.nav_intro } })
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstStart", true))
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.nav_main, waitFor { second.destination() })
    }

    @Test
    fun drawerOpensTheScreensAndBackClosesIt() {
        val activity = launchMain()
        assertEquals(R.id.nav_main, activity.destination())
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val nav = activity.findViewById<NavigationView>(R.id.nav_view)!!
        // The drawer menu holds eight items.
        assertEquals(8, nav.menu.size())
        nav.menu.performIdentifierAction(R.id.nav_practice, 0)
        assertEquals(R.id.nav_practice, waitFor { activity.destination()?.takeIf { it == R.id.nav_practice } })
        drawer.openDrawer(GravityCompat.START, false)
        // Back with the drawer open must close the drawer.
        activity.onBackPressed()
        // Robolectric draws no frames, so the closing slide is stepped here as drawing would
        waitFor { drawer.computeScroll(); drawer.takeIf { !it.isDrawerOpen(GravityCompat.START) } }
    }

    @Test
    fun preferencesReachTheWindowAndTheViewModel() {
        // Each pair names a preference key and the value it starts with; show_counter false must
        // hide the left HUD.
        val activity = launchMain("keep_screen_on" to true, "volume" to 7, "tempo_step_decimal" to 2.5f, "show_counter" to false)
        waitFor { (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON).takeIf { it != 0 } }
        val model = ViewModelProvider(activity)[BaseAppViewModel::class.java]
        assertEquals(7, model.settings.volume.toInt())
        // The float preference 2.5 must read back as a tempo step of 2.5.
        assertEquals(2.5, model.settings.tempoStep.toDouble(), 1e-6)
        assertFalse(model.displaySettings.value!!.showLeftHud())
        // the bound service got the same settings
        assertEquals(7, (app as TestApp).service.settings.volume.toInt())
    }

    @Test
    fun menuOpensAboutAndQuitReleasesAndEnds() {
        val activity = launchMain()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.nav_about))
        assertEquals(R.id.nav_about, waitFor { activity.destination()?.takeIf { it == R.id.nav_about } })
        // System.exit would end the JVM running the tests. This manager throws on checkExit,
        // turning the exit into an exception that carries its status. checkPermission allows
        // everything else, including putting the previous manager back.
        @Suppress("DEPRECATION") val previous = System.getSecurityManager()
        @Suppress("DEPRECATION") System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // The try yields null if no exit happens, or else the exception's message, which must be
        // "exit -1". The finally block restores the previous manager on every path.
        val exit = try {
            activity.onOptionsItemSelected(RoboMenuItem(R.id.action_quit)); null
        } catch (e: SecurityException) { e.message } finally {
            @Suppress("DEPRECATION") System.setSecurityManager(previous)
        }
        assertEquals("exit -1", exit)
        // Quitting also finishes the activity and leaves the service's audio track stopped.
        assertTrue(activity.isFinishing)
        assertFalse((app as TestApp).service.isAudioTrackPlaying())
    }

    @Test
    fun refusedNotificationsShowTheRationale() {
        // With the rationale flagged as due, a denial must lead to the explanatory dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val activity = launchMain()
        // Launching asks for POST_NOTIFICATIONS, and that request is answered as denied.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The view model records notifications as off.
        assertEquals(false, ViewModelProvider(activity)[BaseAppViewModel::class.java].notificationsEnabled.value)
    }
}
