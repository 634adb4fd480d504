package com.cybelio.beatronome.visualization

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.draw.PathBuilder
import app.model.options.BarVector
import app.model.options.Vector
import app.model.options.VectorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BarView(context: Context, attrs: AttributeSet) : VectorView(context, attrs) {

    var position: Int
    var numBeats: Int
    var play: Boolean
    var tempo: Double

    private var pixelsPerMs: Double
    private var barDuration: Long
    private var scrollStep: Int
    private var scrollDelay: Long
    private var maxWidth = 0f
    private var playJob: Job? = null

    /**
     * Scroll values are re-derived only when a vector is wider than any seen before, so narrower
     * vectors keep the widest scroll.
     */
    override var vector: Vector = PathBuilder.instance.fitBarVector
        set(newVector) { field = newVector
            invalidate()
            val width = vector.bounds.width()
            if (width > maxWidth) {
                initScroll(width)
                maxWidth = width
            }
        }

    init { position = 0
        numBeats = 4
        play = false
        tempo = 60.0
        scrollStep = 0
        pixelsPerMs = 0.0
        barDuration = 0
        scrollDelay = 0 }

    // Derives the bar duration, scroll speed, start delay and step size from the bar width and tempo.
    private fun initScroll(width: Float) = GlobalScope.launch(Dispatchers.Main) {
        if (width == 0f) return@launch else {
            barDuration = (numBeats * 60_000 / tempo).toLong()
            pixelsPerMs = width * 1000.0 / barDuration
            scrollDelay = (width * 0.5 * 1000L / pixelsPerMs).toLong()
            scrollStep = (pixelsPerMs * 0.05).toInt()
        }
    }

    /**
     * Every bar duration, snaps back to half the view width left. A stop cancels it through the
     * play call that started it.
     */
    private fun CoroutineScope.jumpToStart() = launch(Dispatchers.Main) {

        delay(barDuration)
        do { scrollTo(-width / 2, 0)
            delay(barDuration)
        } while (play)
        cancel()
    }

    // Scrolls by a fixed step every 50 ms while playing.
    private fun CoroutineScope.scrollable() = launch(Dispatchers.Main) {

        delay(scrollDelay)
        do { scrollBy(scrollStep, 0)
            delay(50)
        } while (play)
        cancel()
    }

    // Each call cancels the one before it and the loops that one started.
    fun play(enabled: Boolean) = GlobalScope.launch(Dispatchers.Main) {
        playJob?.cancel(); playJob = coroutineContext[Job]
        play = enabled
        if (!enabled) scrollTo(0, 0)
        else { initScroll(maxWidth).join()
            // Before a bar has a width the duration is 0, and delay(0) would never suspend.
            if (barDuration == 0L) return@launch
            jumpToStart()
            scrollable()
        }
    }

    override fun onDraw(canvas: Canvas) {

        // Main paths are drawn first and sub-paths after, so sub-paths sit on top. Null sub-paths
        // are skipped.
        with(vector as BarVector) { paths.values.forEach { p ->
            p.first.drawPath(canvas)
        }
            paths.values.forEach { p ->
                p.second.filterNotNull().map { sp ->
                    sp.forEach { it.drawPath(canvas) }
                }
            }
        }
    }
}
