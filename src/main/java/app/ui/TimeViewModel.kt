/*
 * Keeps the beats count and the note index as live data, seeded from the constructor and read or
 * written through the getters.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TimeViewModel(numBeats: Int, noteIndex: Int): ViewModel() {

    fun getNoteIndex(): MutableLiveData<Int> {
        return noteIndex

    }

    private val noteIndex = MutableLiveData(noteIndex)

    fun getBeats(): MutableLiveData<Int> {
        return beats
    }

    private val beats = MutableLiveData(numBeats)
}
