/*
 * Picks the slide fragment for a pager position and gives it that slide's arguments. Positions 0
 * to 4 map to their own slide classes and any other index to the closing slide, while the slides
 * table supplies each one's data as a Bundle.
 */
package app.intro

import android.graphics.Color
import intro.slides.SlideAccents
import intro.slides.SlideDone
import intro.slides.SlideHello
import intro.slides.SlideTempo
import intro.slides.SlideTime
import intro.slides.SlideTurn
import kotlinx.coroutines.Job
import com.cybelio.beatronome.R

class IntroSlidesFragment : IntroBaseFragment() {

    /**
     * Returns a new Job without loading any bar, unlike the base version.
     */
    override fun launchVisibleJob(): Job {
        return Job()
    }

    companion object {
        fun create(index: Int): IntroBaseFragment {
            return when (index) {
                0 -> SlideHello()
                1 -> SlideTurn()
                2 -> SlideTempo()
                3 -> SlideTime()
                4 -> SlideAccents()
                else -> SlideDone()
            }.apply {
                // The table is read at the same position as the when above, so its order must
                // match those branches; entry 5 goes with the closing slide.
                arguments = slides[index].toBundle()
            }
        }

        /**
         * The first field of each entry equals its position in this array.
         */
        private val slides = arrayOf(
            IntroSlide(
                0, R.string.intro_top1, R.string.intro_bot1, 0, Color.parseColor("#454545")
            ),

            IntroSlide(
                1, R.string.intro_top2, R.string.intro_bot2, 0, Color.parseColor("#724150")
            ),

            IntroSlide(
                2, R.string.intro_top3, 0, 0, Color.parseColor("#285247")
            ),

            IntroSlide(
                3, R.string.intro_top6, 0, 0, Color.parseColor("#644828")
            ),

            IntroSlide(
                4, R.string.intro_top7, 0, 0, Color.parseColor("#2b3d50")
            ),

            /* All done */
            IntroSlide(
                5, R.string.intro_slide_allset,
                R.string.intro_slide_allset2, R.drawable.ic_check,
                Color.parseColor("#3db81f")
            )
        )
    }
}
