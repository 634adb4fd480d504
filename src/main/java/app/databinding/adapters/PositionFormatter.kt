/*
 * Formats metronome state as "bar:beat" with a one-based beat: bar 3, index 0 gives "3:1", and
 * null gives "0:0".
 */
package app.databinding.adapters

import app.metronome.MetronomeState

/**
 * formats position as string
 */

object PositionFormatter {

    @JvmStatic
    fun formatPosition(value: MetronomeState?): String {
        return if (value != null) "${value.currentBar}:${value.currentIndex + 1}" else "0:0"
    }
}
