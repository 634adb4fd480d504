/*
 * Shows the closing slide as a static screen. It hides the HUD, beat view and touch hint, and
 * shows the title over a check image. Becoming visible starts no work.
 */
package intro.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.intro.IntroBaseFragment
import com.cybelio.beatronome.R
import kotlinx.coroutines.Job

class SlideDone : IntroBaseFragment() {
    /**
     * Returns a new Job that no coroutine runs in, unlike other slides that launch work here.
     */
    override fun launchVisibleJob(): Job = Job()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        val b = binding
        b.hudLayout.hud.visibility = View.GONE
        b.visualizationView.beatView.visibility = View.GONE
        b.titleText.visibility = View.VISIBLE
        b.touchView.touchLayout.visibility = View.GONE
        b.visualizationView.imageBg.apply {
            setImageResource(R.drawable.ic_check)
            // Rotation is set explicitly to 0 so the check image is drawn upright.
            rotation = 0f
            visibility =
                View.VISIBLE
        }

        return root
    }
}
