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
import h3.e_2

/**
 * Shows the about layout. The license list is built only when its button is clicked.
 */
class AboutDialog: DialogFragment() {
    // -- Properties --------------------------------------------------------------------------------
    lateinit var binding: AboutDialogBinding
    // -- Private Methods ---------------------------------------------------------------------------
    private fun showLicenses() {
        val notices = Notices()
        // All three notices take their license from i3.a_2(). Each notice holds a name, a link and
        // an author.
        notices.addNotice(Notice("MPAndroidChart", "https://code.example/MPAndroidChart", "Alex Example", i3.a_2()))
        notices.addNotice(Notice("CircularProgressBar", "https://code.example/CircularProgressBar", "Sam Example", i3.a_2()))
        notices.addNotice(Notice("RateThisApp", "https://code.example/Android-RateThisApp", "Robin Example", i3.a_2()))
        e_2.b_2(context)
            .e(notices)
            .d(true)
            .a()
            .i()
    }
    // -- Callback Methods --------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_about, container, false)
        binding.licensesButton.setOnClickListener { showLicenses() }
        return binding.root
    }
}
