package app.model.options

import android.graphics.Matrix
import android.graphics.RectF
import app.model.options.VectorView.ScaleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PathVector(
        scaleType: ScaleType,
        val path: StyledPath = LinePath()
)
    : Vector() {

    val scaleType = scaleType
    /**
     * FIT_NOTE aligns the path to the end; other types center it.
     */
    val scaleToFit = if (scaleType == ScaleType.FIT_NOTE) Matrix.ScaleToFit.END else Matrix.ScaleToFit.CENTER


    /**
     * [doScale] fits the path into [newBounds], inset by a fifth of its shorter side
     * on every side.
     */
    override fun doScale(scope: CoroutineScope, newBounds: RectF): Job = scope.launch(Dispatchers.Default) {
        path.computeBounds(bounds, true)
        // Based on the shorter side but applied to both axes, so 500 wide and at least as tall
        // removes 100 on each side, leaving 300.
        val inset = minOf(newBounds.width(), newBounds.height()) * 0.2f
        val viewBounds = RectF(newBounds)
        viewBounds.inset(inset, inset)
        matrix.setRectToRect(bounds, viewBounds, scaleToFit)
        path.transform(matrix)
        bounds.set(newBounds)
    }

}
