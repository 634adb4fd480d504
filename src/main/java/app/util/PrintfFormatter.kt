/*
 * The device's default locale decides the decimal mark: "%.1f" of 120.0 gives "120,0" under
 * German.
 */
package app.util

import java.util.Locale

/**
 * Formats numbers with a printf pattern such as "%.1f".
 */
class PrintfFormatter(private val pattern: String) {
    fun format(value: Double): String = String.format(Locale.getDefault(), pattern, value)
}
