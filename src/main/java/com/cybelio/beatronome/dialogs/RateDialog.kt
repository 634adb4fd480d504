/*
 * Shows a thank-you layout and, as soon as its view is created, tries to open the app's store
 * listing. It tries a market scheme link first, then the store's web page, and shows a toast when
 * no app can handle either.
 */
package com.cybelio.beatronome.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.R
import app.databinding.LinearTextBinding

class RateDialog : DialogFragment() {
    lateinit var binding: LinearTextBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_thank_you, container, false)
        // The apply block only makes the binding's layout visible, so the intent itself is a bare
        // ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW).apply { binding.run { layout.visibility = View.VISIBLE } }
        // If context is null, the string gets the text null in place of the package name.
        intent.data = Uri.parse("market://details?id=" + context?.packageName)
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, and that exception drives the fallback.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app installed, fall back to the web page
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)
            try {
                startActivity(intent)
            } catch (e1: ActivityNotFoundException) {
                Toast.makeText(context, R.string.error_play_store, Toast.LENGTH_SHORT).show()
            }
        }
        return binding.root
    }
}
