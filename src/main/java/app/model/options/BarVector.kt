/*
 * Builds the paths that draw one bar and rescales them together. The constructor fills the paths
 * map from the bar's beats and click counts; note bars get visible paths, and other bars get
 * invisible paths that animateColor can later color. On a background coroutine, doScale maps every
 * frame, beat and stroke path with one matrix from the stored bounds to the target. It then stores
 * the target so that the next call starts from there.
 */
package app.model.options

import android.graphics.Matrix
import android.graphics.RectF
import app.bar.Bar
import app.model.options.VectorView.ScaleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BarVector(bar: Bar = Bar("", 0),
                     isNotes: Boolean = false,
                     scaleType: ScaleType
)
    : Vector() {

    open val scaleType = scaleType
    /**
     * Note bars are pinned to the start of the target, and other bars are centered in it.
     */
    open val scaleToFit = if (isNotes) Matrix.ScaleToFit.START else Matrix.ScaleToFit.CENTER
    val barId = bar.hashCode()
    /**
     * Key -1 holds the frame with no clicks. Keys 0 until numBeats hold that beat's BeatPath plus
     * one list of strokes per click. A bar with no beats leaves the map empty.
     */
    val paths: MutableMap<Int, Pair<StyledPath, List<List<StrokePath>>>>

    init {
        paths = mutableMapOf()
        if (bar.numBeats != 0) {

            val barFrame = if (isNotes) NotePath() else FramePath()
            paths[-1] = Pair(barFrame, emptyList())

            for (b in 0 until bar.numBeats) {
                val clickCount = bar.beats[b].clickCount
                val clickPaths = MutableList(clickCount) {
                    // Note bars get one opaque stroke per click. Other bars get three invisible
                    // ones, so 2 beats of 3 clicks hold 18 stroke paths.
                    val strokeCount = if (isNotes) 1 else 3
                    MutableList(strokeCount) {
                        StrokePath(
                            if (isNotes) 255 else 0,
                            if (isNotes) 255 else 0
                        )
                    }
                }
                // Note bars show the beat's triplet bracket; the wheel's beat arcs stay hidden.
                paths[b] = Pair(BeatPath(if (isNotes) 255 else 0, if (isNotes) 255 else 0), clickPaths)
            }
        }
    }



    /**
     * [doScale] transforms all bar paths from the current bounds to [newBounds].
     * With [ScaleType.FIT_BAR] the bounds are first stretched vertically and the
     * target keeps their right edge.
     */
    override fun doScale(scope: CoroutineScope, newBounds: RectF): Job {
        return scope.launch(Dispatchers.Default) {
            val viewBounds = RectF(newBounds)
            if (scaleType == ScaleType.FIT_BAR) {
                // This step mutates the stored bounds themselves: a height of 100 grows by 75
                // above and below, to 250, before the matrix is built.
                bounds.inset(0f, -bounds.height()*0.75f)
                viewBounds.right = bounds.right
            }

            matrix.setRectToRect(bounds, viewBounds, scaleToFit)
            for (x in paths.values) {
                x.first.transform(matrix)
                for (y in x.second)
                    for (z in y) {
                        z.transform(matrix)
                    }
            }
            // The stored bounds become the target, so repeated calls map from where the paths now
            // lie.
            bounds.set(viewBounds)
        }
    }

}
