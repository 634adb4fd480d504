package app.ui

/**
 * Callbacks for item and range changes.
 */
interface ViewListener {
    /**
     * Reports itemCount items changed from positionStart onward.
     */
    fun onRangeChanged(positionStart: Int, itemCount: Int)
    fun onItemChanged(item: Any)
}
