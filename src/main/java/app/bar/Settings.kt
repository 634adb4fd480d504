/*
 * Holds read-only playback values. The secondary constructor takes Float and Int inputs and widens
 * them.
 */
package app.bar

/**
 * Playback settings from the preferences: volume and boost (0-10), the tempo step of the +/-
 * buttons, the count-in length in beats and whether it is on, and whether the count-in beeps.
 */
class Settings(
    val volume: Int,
    val boost: Int,
    val tempoStep: Double,
    val delay: Long,
    val delayEnabled: Boolean,
    val useBeep: Boolean
) {
    /**
     * The Float is widened as stored, so 0.1f becomes 0.10000000149011612, not 0.1.
     */
    constructor(volume: Int, boost: Int, tempoStep: Float, delay: Int, delayEnabled: Boolean, useBeep: Boolean) :
            this(volume, boost, tempoStep.toDouble(), delay.toLong(), delayEnabled, useBeep)
}
