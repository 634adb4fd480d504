/*
 * Lists note lengths from whole to thirty-second, each with its denominator, fraction, letter and
 * tail flag. Lookups fall back to QUARTER.
 */
package app.metronome

enum class NoteValue(
    val denominator: Int,
    val length: Float,
    val sign: Char,
    val hasTail: Boolean
) {
    WHOLE(1, 1f, 'W', false),
    HALF(2, .5f, 'H', false),
    QUARTER(4, .25f, 'Q', false),
    EIGHTH(8, .125f, 'E', true),
    SIXTEENTH(16, .0625f, 'S', true),
    THIRTYSECOND(32, .03125f, 'T', true);

    override fun toString() = "$sign"

    /**
     * The denominator is multiplied by the ratio, so QUARTER with ratio 2 gives EIGHTH and EIGHTH
     * with ratio 3 gives SIXTEENTH. THIRTYSECOND with ratio 2 finds no entry and gives QUARTER.
     */
    fun scaleByRatio(ratio:Int): NoteValue {
        return entries.find { it.denominator == denominator * when (ratio) {
            3 -> 2 // a ratio of 3 scales like a ratio of 2
            6 -> 4 // a ratio of 6 scales like a ratio of 4
            else -> ratio
        } }?: QUARTER
    }

    companion object NoteValueCompanion {
        fun fromSign(sign: Char) = entries.find { it.sign == sign } ?: QUARTER
        fun fromDenominator(denominator: Int) =
            entries.find { it.denominator == denominator } ?: QUARTER
    }
}
