/*
 * Gives each drawable vector one bounds rectangle and one matrix. Subclasses fill these in when
 * doScale runs, and callers reach them through the getters.
 */
package app.model.options;

import android.graphics.Matrix;
import android.graphics.RectF;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Base of the drawable vectors (BarVector, NoteVector, PathVector): the bounds their paths take,
 * the matrix that maps them into a view, and whether they are scaled to their view. Written in
 * Java so Kotlin callers can use both {@code setScaling(true)} and {@code scaling = true}.
 */
public abstract class Vector {
    /**
     * These are final and handed out by reference, so every caller reads and changes the same
     * rectangle and matrix in place.
     */
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Starts false until a caller switches scaling on.
     */
    private boolean scaling = false;

    public RectF getBounds() { return bounds; }

    public Matrix getMatrix() { return matrix; }

    public boolean getScaling() { return scaling; }

    public void setScaling(boolean scaling) { this.scaling = scaling; }

    /** Maps the paths from the current bounds into newBounds. */
    public abstract Job doScale(CoroutineScope scope, RectF newBounds);

    /** Refits the vector to a view's new bounds. */
    public Job resize(CoroutineScope scope, RectF newBounds) {
        // Resizing is just a rescale here; a subclass may override it to do more. The returned Job
        // lets the caller wait for the new fit.
        return doScale(scope, newBounds);
    }
}
