/*
 * Maps a tempo dialog's source key to a pair of integers that showTempoDialog passes on as tempo
 * and tempo step.
 */
package app.databinding.adapters

val presets: Map<String, Pair<Int, Int>> = mapOf(
        "tempoStart" to Pair(30, 540),
        "tempoStep" to Pair(-30, 30),
        "tempoPref" to Pair(-30, 30),
        "tempoEdit" to Pair(30, 540)
)
