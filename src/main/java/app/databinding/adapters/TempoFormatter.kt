/*
 * Converts tempo values between the Double, Float and Int forms used by bindings, formats them
 * with one decimal place through a single shared PrintfFormatter, and parses typed tempo text with
 * clamping.
 */
package app.databinding.adapters

import app.paths.AppUtils
import app.util.PrintfFormatter

object TempoFormatter {
  private val formatter = PrintfFormatter("%.1f")
  @JvmStatic fun format(value: Double): String = formatter.format(value)
  @JvmStatic fun toFloat(value: Double): Float = value.toFloat()
  @JvmStatic fun toDouble(value: Float): Double = value.toDouble()
  /**
   * Scales to tenths and truncates toward zero, e.g. 12.37f gives 123.7 and then 123.
   */
  @JvmStatic fun toTenths(decTempo: Float): Int = (decTempo * 10).toInt()
  @JvmStatic fun progressToTempo(progress: Int): Float = progress.toFloat() / 10
  @JvmStatic fun intToFloat(value: Int): Float = value.toFloat()
  @JvmStatic fun parseTempo(value: String): Double {
    if (value.isEmpty()) {
      return 30.0
    } else {
      val preparedValue = value.replace(',', '.')
      // A decimal comma is accepted; parsable text is clamped to 30..540, unparsable text falls
      // back to 60, and empty text gives 30.
      return if (AppUtils.isParsable(preparedValue)) AppUtils.clamp(preparedValue.toDouble(), 30.0, 540.0) else 60.0
    }
  }

  @JvmStatic
  fun formatTempoLabel(tempo: Double): String {
    return " = " + formatter.format(tempo)
  }

  @JvmStatic
  fun formatTotalTempo(intTempo: Double, decTempo: Float): String {
    return formatter.format(intTempo + decTempo)
  }

  @JvmStatic
  fun formatFloat(decTempo: Float): String {
    return decTempo.toString()
  }

}
