package app.intro

/**
 * What the intro host asks of each page to blend the background colour between two pages.
 */
interface IntroCallbacks {
    /** The page's own background colour. */
    fun getBgColor(): Int

    /** Shows [color] as the page's background (the blended colour while swiping). */
    fun setBackgroundColorValue(color: Int)
}
