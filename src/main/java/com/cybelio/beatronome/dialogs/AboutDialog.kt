/*
 * Shows the about layout and, when its licenses button is tapped, opens a separate dialog listing
 * third-party notices.
 */
package com.cybelio.beatronome.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.R
import app.databinding.AboutDialogBinding
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import de.psdev.licensesdialog.LicensesDialog
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20

class AboutDialog: DialogFragment() {
    // -- Properties --------------------------------------------------------------------------------
    lateinit var binding: AboutDialogBinding
    // -- Private Methods ---------------------------------------------------------------------------
    private fun showLicenses() {
        val notices = Notices()
        // All three notices take the Apache 2.0 license. Each notice holds a name, a link and
        // an author.
        notices.addNotice(Notice("MPAndroidChart", "https://code.example/MPAndroidChart", "Alex Example", ApacheSoftwareLicense20()))
        notices.addNotice(Notice("CircularProgressBar", "https://code.example/CircularProgressBar", "Sam Example", ApacheSoftwareLicense20()))
        notices.addNotice(Notice("RateThisApp", "https://code.example/Android-RateThisApp", "Robin Example", ApacheSoftwareLicense20()))
        // A new dialog and a new set of notices are built on every tap, and setIncludeOwnLicense
        // adds the dialog library's own notice to the three listed above.
        LicensesDialog.Builder(context)
            .setNotices(notices)
            .setIncludeOwnLicense(true)
            .build()
            .show()
    }
    // -- Callback Methods --------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the DialogFragment adds the returned view itself; binding
        // is assigned here, so it must not be read before this runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_about, container, false)
        binding.licensesButton.setOnClickListener { showLicenses() }
        return binding.root
    }
}
