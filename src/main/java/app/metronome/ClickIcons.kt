/*
 * Names the drawable icons and defines the accent, sound and audio-profile enums used for playing
 * clicks. buildKey joins an accent's letter with a sound's numeric code to name a click sample.
 * Each enum's lookup helper returns null when nothing matches.
 */
package app.metronome

import android.media.AudioAttributes
import com.cybelio.beatronome.R

class ClickIcons {
    companion object ClickCompanion {
        val icons = arrayOf(
            R.drawable.ic_notes,
            R.drawable.ic_numbers,
            R.drawable.ic_bar,
            R.drawable.ic_rests
        )
        /**
         * This counts the Accent entries, which is currently three.
         */
        val accentCount = Accent.entries.size

        /**
         * For example, HIGH with Shaker gives "h1".
         */
        fun buildKey(inst: Sound, type: Accent) = "${type.char}${inst.code}"

        /** The name of the raw resource holding the click of this sound and accent, e.g. "h0". */
        fun resourceFor(sound: Sound, accent: Accent) = buildKey(sound, accent)
        @Suppress("unused")
        enum class AudioProfile(val usage: Int, val contentType: Int) {
            DEFAULT(
                AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY,
                AudioAttributes.CONTENT_TYPE_SONIFICATION
            ),
            MM(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC),
            GM(AudioAttributes.USAGE_GAME, AudioAttributes.CONTENT_TYPE_SONIFICATION),
            AU(AudioAttributes.USAGE_ALARM, AudioAttributes.CONTENT_TYPE_UNKNOWN),
        }

        enum class Accent(
            val char: Char,
            val frequency: Float
        ) {
            LOW('l', 880.0f), NORMAL('n', 1046.50f), HIGH('h', 1318.51f);

            override fun toString() = "$char"

            companion object AccentCompanion {
                /**
                 * Matching is case-sensitive, so 'H' returns null.
                 */
                fun fromChar(char: Char) = entries.find { it.char == char }
            }
        }

        enum class Sound(val code: Int) {
            Metronome(0), Shaker(1), Beep(2);

            override fun toString() = "${code}"

            companion object SoundCompanion {
                fun fromCode(code: Int) = entries.find { it.code == code }
            }
        }
    }
}
