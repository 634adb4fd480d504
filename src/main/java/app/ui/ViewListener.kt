package app.ui

/**
 * Callbacks for a picked time signature and for a saved item.
 */
interface ViewListener {
    /**
     * Reports the time signature picked in TimeDialog: beats per bar and the index of the note value.
     */
    fun onTimeSignatureChanged(numBeats: Int, noteValueIndex: Int)
    fun onItemChanged(item: Any)
}
