/*
 * Sets up the opening slide with the title, the first description and a blinking ring, and hides
 * the touch hint and HUD. When shown, after the base job finishes, it turns updates off and clears
 * any selection.
 */
package intro.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.intro.IntroBaseFragment
import com.cybelio.beatronome.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SlideHello : IntroBaseFragment() {
    /**
     * Waits for the base visible job, then posts the view model calls to Main.
     */
    override fun launchVisibleJob(): Job = lifecycleScope.launch {
        super.launchVisibleJob().join()
        GlobalScope.launch(Dispatchers.Main) {
            hostViewModel.setUpdatesEnabled(false)
            hostViewModel.clearSelection()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Dispatchers.Main posts this block, so the view changes run after onCreateView has
        // returned the base class's root view.
        GlobalScope.launch(Dispatchers.Main) {
            binding.visualizationView.beatView.setBlinkRing(true)
            binding.titleText.visibility = View.VISIBLE
            binding.descriptionText.setText(R.string.intro_top1)
            binding.touchView.touchLayout.visibility = View.GONE
            binding.hudLayout.hud.visibility = View.GONE
        }

        return root
    }
}
