package com.cybelio.beatronome.visualization

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import app.bar.Bar
import app.draw.PathBuilder
import app.model.options.BarVector
import app.model.options.VectorView.ScaleType
import com.cybelio.beatronome.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarViewTest {
    @Test
    fun barViewReadsItsScaleTypeAndDrawsTheScaledStaff() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.scaleType, "fit_bar").build()
        val view = BarView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(ScaleType.FIT_BAR, view.scaleType)

        val bar = Bar("0:Test:60:2:Q:{l=0, n=0, h=0}:1,22")
        val vector = BarVector(bar, true, ScaleType.FIT_BAR)
        val map = runBlocking { PathBuilder.loadPathResourcesAsync().await() }
        val viewBounds = RectF(0f, 0f, 300f, 100f)
        runBlocking {
            PathBuilder.createPaths(vector, bar, map, this).join()
            vector.doScale(this, viewBounds).join()
        }
        view.vector = vector

        val bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val drawn = IntArray(300 * 100).also { bitmap.getPixels(it, 0, 300, 0, 0, 300, 100) }
        assertTrue(drawn.any { Color.alpha(it) > 0 })
    }
}
