/*
 * These are stateless conversions. Most of them throw on input they cannot parse rather than
 * returning a default.
 */
package app.paths

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import java.util.Locale

/** Small helpers shared across the app: digits, clamping, tempo averaging, locale and colours. */
object AppUtils {
    /** The decimal digits of n, least significant first: 12 gives [2, 1]. */
    fun splitBeats(n: Int): List<Int> = n.toString().reversed().map { it.digitToInt() }

    /** The ratio digit of a click string such as "RHD3". */
    fun parseRatio(click: String): Int = click.first { it.isDigit() }.digitToInt()

    /**
     * Only '0' to '9' are accepted; any other char throws IllegalArgumentException.
     */
    fun charToInt(char: Char): Int = char.digitToInt()

    /**
     * coerceIn throws IllegalArgumentException when min is greater than max.
     */
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /**
     * True when the text converts to a Double, e.g. "120" or "12.5"; false for "" or "abc".
     */
    fun isParsable(value: String): Boolean = value.toDoubleOrNull() != null

    /** The mean of the tapped tempos. */
    fun calculateTempo(tempos: List<Double>): Double = tempos.average()

    /**
     * Configuration.getLocales needs API level 24; index 0 is the user's first choice.
     */
    fun getLocale(configuration: Configuration): Locale = configuration.locales[0]

    /**
     * This reads the single-locale field that older API levels offer.
     */
    @Suppress("DEPRECATION")
    fun getLegacyLocale(configuration: Configuration): Locale = configuration.locale

    /**
     * The context must not be null: the !! throws NullPointerException otherwise.
     */
    fun getColor(resId: Int, context: Context?): Int = ContextCompat.getColor(context!!, resId)

    fun getColorCompat(resId: Int, context: Context?): Int = ContextCompat.getColor(context!!, resId)
}
