package com.cybelio.beatronome.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.R

/**
 * Opens the app website in a browser and supplies no view of its own; it closes once shown.
 */
class WebDialog : DialogFragment() {
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_app)))
    try {
      // If no app can handle the link, nothing happens.
      startActivity(browserIntent)
    } catch (e: ActivityNotFoundException) {
    }
    return null
  }

  override fun onResume() {
    super.onResume()
    dismiss()
  }
}
