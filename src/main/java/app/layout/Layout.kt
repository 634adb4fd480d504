/*
 * Holds a picked chart point, which is either a tempo point or a stacked point without a y.
 */
package app.layout

/**
 * A point picked on the practice chart: x is the rep, y the tempo and dataSetIndex the set it
 * belongs to. The second constructor leaves y unset (NaN) and takes a stack index instead.
 */
class Layout(val x: Float, val y: Float, val dataSetIndex: Int) {
    /**
     * -1 means no stack; only the secondary constructor sets it.
     */
    var stackIndex = -1
        private set

    constructor(x: Float, dataSetIndex: Int, stackIndex: Int) : this(x, Float.NaN, dataSetIndex) {
        this.stackIndex = stackIndex
    }

    /** The rep count the point stands for, as the practice screen's reps label shows it. */
    val value: Float get() = x
}
