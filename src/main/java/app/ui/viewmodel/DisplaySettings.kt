/*
 * Holds the display flags unchanged; each accessor just returns its constructor flag, and keeping
 * the screen on defaults to false.
 */
package app.ui.viewmodel

/**
 * The display settings read from the preferences: the counter (left HUD), the stopwatch (right HUD)
 * and whether the screen is kept on.
 */
class DisplaySettings(
    val showCounter: Boolean,
    val showStopwatch: Boolean,
    val isKeepScreenOn: Boolean = false
) {
    fun showLeftHud() = showCounter

    fun showRightHud() = showStopwatch

    fun getKeepScreenOn() = isKeepScreenOn
}
