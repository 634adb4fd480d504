/*
 * Checks that changes made in settings and about reach the rest of the app. Tests open a screen
 * through the activity's navController and wait for its fragment or dialog. They then change a
 * preference through the widget or SharedPreferences, go back to main, and wait for the change to
 * show in the window, a view model or a view. For the feedback and drawer entries,
 * nextStartedActivity shows the intent each one fired.
 */
package com.cybelio.beatronome

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.draw.BaseAppViewModel
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.dialogs.AboutDialog
import com.cybelio.beatronome.layouts.PickerPreference
import com.cybelio.beatronome.metronome.PlaybackService
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Navigation commits the fragment later, so this waits until the last child of the primary
     * navigation fragment is the SettingsFragment.
     */
    private fun MainActivity.openSettings(): SettingsFragment {
        navController.navigate(R.id.nav_settings)
        return waitFor { supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull() as? SettingsFragment }
    }

    @Test
    fun tempoStepFromThePickerIsWhatPlusAdds() {
        val activity = launchMain()
        // The picker reports 2.5, which must be stored as the float 2.5f.
        activity.openSettings().findPreference<PickerPreference>("tempo_step_decimal")!!.onTempoChanged(2.5, "tempoPref")
        assertEquals(2.5f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("tempo_step_decimal", 0f))
        activity.navController.navigate(R.id.nav_main)
        waitFor { activity.destination()?.takeIf { it == R.id.nav_main } }
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        val before = waitFor { main.bpm.value }
        // The plus broadcast is addressed to the app's own package. bpm must then move away from
        // its earlier value by exactly the 2.5 step.
        app.sendBroadcast(Intent(PlaybackService.ACTION_PLUS).setPackage(app.packageName))
        assertEquals(before + 2.5, waitFor { main.bpm.value?.takeIf { it != before } }, 1e-6)
    }

    @Test
    fun keepScreenOnAppliesOnReturnToMain() {
        val activity = launchMain()
        activity.openSettings()
        // commit writes at once, so the value is stored before navigating back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keep_screen_on", true).commit()
        activity.navController.navigate(R.id.nav_main)
        waitFor { (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON).takeIf { it != 0 } }
    }

    @Test
    fun showCounterOffThenOnGivesTheCounterBackOnReturnToMain() {
        val activity = launchMain()
        val shown = ViewModelProvider(activity)[BaseAppViewModel::class.java].displaySettings
        // Off, then on: false must hide iv1 (GONE) and true must show it again, each applied on
        // return to main.
        for (show in listOf(false, true)) {
            activity.openSettings()
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_counter", show).commit()
            activity.navController.navigate(R.id.nav_main)
            waitFor { shown.value?.takeIf { it.showLeftHud() == show } }
            assertEquals(if (show) View.VISIBLE else View.GONE, activity.findViewById<View>(R.id.iv1)!!.visibility)
        }
    }

    @Test
    fun aboutLicensesButtonShowsTheLicenses() {
        val activity = launchMain()
        activity.navController.navigate(R.id.nav_about)
        val about = waitFor { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull() as? AboutDialog }
        // The about screen shows its own dialog, kept here to tell it apart from the licenses
        // dialog.
        val aboutDialog = waitFor { ShadowDialog.getLatestDialog() }
        about.binding.licensesButton.performClick()
        // The licenses dialog is the newest dialog that is not the about one.
        val licenses = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== aboutDialog } }
        assertNotSame(aboutDialog, licenses)
        assertTrue(licenses.isShowing)
    }

    @Test
    fun feedbackStartsAMailChooser() {
        val activity = launchMain()
        activity.openSettings().findPreference<androidx.preference.Preference>("feedback")!!.performClick()
        // Feedback must start a chooser wrapping a SENDTO mail to the contact string, with a
        // subject containing the app version.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(app.getString(R.string.contact)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(app.getString(R.string.app_version)))
    }

    @Test
    fun drawerRateOpensTheStorePageAndWebsiteTheWebsite() {
        val activity = launchMain()
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view)!!.menu
        drawer.performIdentifierAction(R.id.nav_rate, 0)
        // Rate opens the store page for this package; website opens the website_app string.
        assertEquals("market://details?id=" + app.packageName, waitFor { shadowOf(app).nextStartedActivity }.dataString)
        drawer.performIdentifierAction(R.id.nav_web, 0)
        assertEquals(app.getString(R.string.website_app), waitFor { shadowOf(app).nextStartedActivity }.dataString)
    }
}
