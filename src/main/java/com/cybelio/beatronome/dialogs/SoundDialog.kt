/*
 * Lets the user pick a sound for each accent from rows of SoundButtons and writes the picks back
 * into the selections map. Set selections before the view is created: onCreateView marks the
 * buttons from it, and onDoneClicked reads each row's active button back into the same map, so
 * whoever holds that map sees the new sounds after dismissal.
 */
package com.cybelio.beatronome.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.SoundButton

class SoundDialog : DialogFragment() {
  /**
   * Rows are indexed by Accent ordinal, so every accent in selections needs an ordinal below 3.
   */
  private val groups: Array<LinearLayout?> = arrayOfNulls(3)
  var selections: HashMap<Accent, Sound>? = null

  private fun onDoneClicked(view: View) {
    selections?.entries?.forEach {

      // process the selection
      for (code in 0 until groups.size) {
        // The child index maps to Sound.values(), so an active third button stores
        // Sound.values()[2]. Only the first active button in a row counts.
        if ((groups[it.key.ordinal]?.getChildAt(code) as? SoundButton)?.active == true) {
          selections!![it.key] = Sound.values()[code]
          break
        }
      }
    }

    this.dismiss()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(R.layout.dialog_sounds, container, false)
    groups[0] = view.findViewById(R.id.ll_lo)
    groups[1] = view.findViewById(R.id.ll_mi)
    groups[2] = view.findViewById(R.id.ll_hi)

    // set buttons from latest state
    selections?.let {
      for (sel in it) {
        (groups[sel.key.ordinal]?.getChildAt(1) as SoundButton).setImageResource(R.drawable.ic_shaker)
        (groups[sel.key.ordinal]?.getChildAt(sel.value.code) as? SoundButton)?.active = true
      }
    }

    view.findViewById<Button>(R.id.btn_done)!!.setOnClickListener(::onDoneClicked)

    return view
  }
  
}
