/*
 * Flashes one click path of a BarVector on display frames. A coroutine sums frame-to-frame times,
 * sets the highlight color on frames after the delay, and restores the beat color once delay plus
 * duration have passed.
 */
package app.model.options

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import kotlin.math.pow

object Animation {


fun BarVector.animateColor(beatIndex: Int, clickIndex: Int, accentIndex: Int,
                            delayMs: Long, durationMs: Long,
                            beatColor: Int, highlightColor: Int,
                            scope: CoroutineScope,
                            invalidate: () -> Unit)
                            : Job = scope.launch {

    // Entries are keyed by beat index, with -1 holding the bar frame. A missing beat or an
    // out-of-range click ends the job without touching any color.
    val beatPaths = paths[beatIndex] ?: return@launch
    val pathList = beatPaths.second
    if (clickIndex < 0 || clickIndex > pathList.lastIndex) return@launch
    val clickPaths = pathList[clickIndex]

    // Both times are in nanoseconds to match awaitFrame, so a delay of 100 ms becomes 100,000,000.
    val animWait = delayMs * 10.0.pow(6).toLong() // nanoseconds
    val animTime = durationMs * 10.0.pow(6).toLong() // nanoseconds

    val clickPath = clickPaths[accentIndex]

    var time = 0L
    var prev = SystemClock.uptimeMillis() * 1_000_000L // the frames' clock
    // With a delay of 100 and a duration of 50, this loop runs until about 150 ms of frame gaps
    // are summed.
    while (time < animWait+animTime) {
        val current = awaitFrame()
        val dif = current - prev
        prev = current
        time += dif
        // skip the highlight if the gap between frames is too large (> .5s)
        if (dif <= 5e8 && time > animWait) {
            val startTick = SystemClock.uptimeMillis() * 1_000_000L
            // This is 20 ms in nanoseconds. Each frame that passes the check above keeps setting
            // the highlight and redrawing for that long.
            val elapsedTick = 20L.toFloat() * 10.0.pow(6).toFloat()
            while ((awaitFrame() - startTick) / elapsedTick < 1f) {
                clickPath.color = highlightColor
                invalidate()
            }
        }
    }
    // The beat color is restored here so that the click always ends in it.
    clickPath.color = beatColor
    invalidate()
}

}
