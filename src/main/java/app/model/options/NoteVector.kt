/*
 * Holds four dark grey note paths and scales each one separately on a background coroutine. Every
 * note is fit into the same target rectangle, which is then kept as the current bounds.
 */
package app.model.options

import android.graphics.Matrix
import android.graphics.RectF
import app.model.options.VectorView.ScaleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NoteVector : Vector() {

    private val scaleType: ScaleType = ScaleType.FIT_NOTE
    val scaleToFit = Matrix.ScaleToFit.CENTER
    val notes: List<LinePath> = List(4) { LinePath() }

    /**
     * [doScale] fits each note path into [newBounds]; wide paths are first
     * stretched vertically.
     */
    override fun doScale(scope: CoroutineScope, newBounds: RectF): Job = scope.launch(Dispatchers.Default) {
        for (note in notes) {
            // The shared bounds field is overwritten with each note's own bounds, so every note is
            // measured on its own rather than from the previous scale.
            note.computeBounds(bounds, true)
            if (bounds.width() > bounds.height()) {
                // Insetting by 0.9 of the height above and below turns a 40 by 10 path's bounds
                // into 40 by 28 before fitting.
                bounds.inset(0f, -bounds.height()*0.9f)
            }

            matrix.setRectToRect(bounds, newBounds, scaleToFit)
            note.transform(matrix)
        }
        bounds.set(newBounds)
    }

}
