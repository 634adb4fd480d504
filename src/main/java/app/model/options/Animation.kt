package app.model.options

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import kotlin.math.pow

object Animation {


fun BarVector.animateColor(barId: Int, beatIx: Int, note: Int,
                            animDiv: Long, animMult: Long,
                            beatColor: Int, highlightColor: Int,
                            scope: CoroutineScope,
                            invalidate: () -> Unit)
                            : Job = scope.launch {

    val beatPathMap = paths[barId] ?: return@launch
    val pathList = beatPathMap.second
    if (beatIx < 0 || beatIx > pathList.lastIndex) return@launch
    val beatPaths = pathList[beatIx]

    // Milliseconds to nanoseconds, e.g. 300 becomes 300,000,000.
    val animWait = animDiv * 10.0.pow(6).toLong() // nanoseconds
    val animTime = animMult * 10.0.pow(6).toLong() // nanoseconds

    val diff = beatPaths[note]

    var time = 0L
    var prev = SystemClock.uptimeMillis() * 1_000_000L // the frames' clock
    // Time adds up frame gaps; the first gap is measured from launch.
    while (time < animWait+animTime) {
        val current = awaitFrame()
        val dif = current - prev
        prev = current
        time += dif
        // skip the highlight if the gap between frames is too large (> .5s)
        if (dif <= 5e8 && time > animWait) {
            val startTick = SystemClock.uptimeMillis() * 1_000_000L
            // 20 ms in nanoseconds, so the highlight is held for about 20 ms of frames.
            val elapsedTick = 20L.toFloat() * 10.0.pow(6).toFloat()
            while ((awaitFrame() - startTick) / elapsedTick < 1f) {
                diff.color = highlightColor
                invalidate()
            }
        }
    }
    // The beat color is restored after every run that reaches a beat.
    diff.color = beatColor
    invalidate()
}

}
