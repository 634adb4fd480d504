/*
 * Loads the preference screen from XML and makes its "feedback" entry open an email app chooser,
 * addressed to the contact string, with a subject naming the app, its version, the device model
 * and the Android release.
 */
package com.cybelio.beatronome

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Set the onClick listener for the feedback preference
        val feedbackPreference: Preference? = findPreference("feedback")
        // findPreference returns null when no entry has the key "feedback", and then no listener
        // is attached.
        feedbackPreference?.setOnPreferenceClickListener { preference ->
            sendFeedbackEmail(preference)
            true
        }
    }

    private fun sendFeedbackEmail(preference: Preference): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            data = Uri.fromParts("mailto", getText(R.string.contact).toString(), null)
        }
        val appName = getString(R.string.app_name)
        val appVersion = getString(R.string.app_version)

        intent.putExtra(Intent.EXTRA_SUBJECT, "Issue with $appName  v$appVersion on ${Build.MODEL} running Android ${Build.VERSION.RELEASE}")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getText(R.string.contact).toString()))
        startActivity(Intent.createChooser(intent, "Send email..."))
        return true
    }
}
