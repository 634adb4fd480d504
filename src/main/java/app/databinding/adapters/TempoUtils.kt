package app.databinding.adapters

import app.paths.AppUtils

/**
 * Formatting utilities for tempo dialog
 */

object TempoUtils {
    @JvmStatic
    fun toStringValue(value: Int): String {
        return value.toString()
    }

    @JvmStatic
    fun formatStepLabel(steps: Int, repsPerStep: Int, title: String?): String {
        // For example, 4 steps with 3 reps per step gives "12 x Title". A null title shows "N/A".
        return "${steps * repsPerStep} x ${title ?: "N/A"}"
    }

    @JvmStatic
    fun oneBased(progress: Int): Int {
        return progress + 1
    }

    @JvmStatic
    fun lastStepIndex(steps: Int): Int {
        // For example, 5 steps gives a last index of 4.
        return steps - 1
    }

    @JvmStatic
    fun formatTempoRange(tempoStart: Double, tempoStep: Double, steps: Int): String {
        // The last tempo is start + (steps-1)*step. For example, 100, 10, 5 gives 100..140.
        return " = " + "[${TempoFormatter.format(tempoStart)}.. ${
            TempoFormatter.format((steps - 1) * tempoStep + tempoStart)
        }]"
    }

    // Number of further steps that stay within the 30..540 tempo range, at most 50
    @JvmStatic
    fun maxStepCount(tempoStart: Double, tempoStep: Double): Int {
        if (tempoStep == 0.0) return 50
        if (tempoStep > 0.0) {
            val newEnd = tempoStart + tempoStep
            if (newEnd > 540.0) return 0
            // For example, start 120 and step 30 gives (540-120)/30 = 14, which clamps to 14 and
            // returns 14.
            val stepCount = AppUtils.clamp(
                ((540 - tempoStart) / tempoStep),
                1.0,
                50.0
            ).toInt()
            return stepCount
        } else if (tempoStep < 0.0) {
            val newEnd = tempoStart + tempoStep
            if (newEnd < 30.0) return 0
            // For example, start 120 and step -30 gives (30-120)/-30 = 3, which returns 3.
            val stepCount = AppUtils.clamp(
                ((30 - tempoStart) / tempoStep),
                1.0,
                50.0
            ).toInt()
            return stepCount
        } else {
            return 50
        }
    }
}
