/*
 * Shows a static intro slide. When its view is created, it shows the title and background image
 * and hides the pointer and the HUD. When it becomes visible, it waits for the base job, then
 * turns host updates off and stops playback.
 */
package intro.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.intro.IntroBaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SlideTurn: IntroBaseFragment() {
    override fun launchVisibleJob(): Job {
        return lifecycleScope.launch {
            super.launchVisibleJob().join()
            hostViewModel.setUpdatesEnabled(false)
            hostViewModel.stopPlayback()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // These view changes are posted to the main thread in GlobalScope, so they run after
        // onCreateView has returned the root view.
        GlobalScope.launch(Dispatchers.Main) {
            binding.also {
                it.titleText.visibility = View.VISIBLE
                it.touchView.touchLayout.visibility = View.GONE
                it.backgroundLayout.imageView.visibility = View.VISIBLE
                it.hudLayout.root.visibility = View.INVISIBLE
            }
        }
        return rootView
    }
}
