/*
 * Each slide reaches its page as a Bundle keyed "index", "title", "description" and "bg_color".
 * Because it is a data class, two slides are equal exactly when all five values match.
 */
package app.intro

import android.os.Bundle

/**
 * One intro page: its index, title and description text ids (0 for none), an image id and its
 * background colour. [toBundle] gives the arguments IntroBaseFragment reads.
 */
data class IntroSlide(
    val index: Int,
    val title: Int,
    val description: Int,
    val image: Int,
    val bgColor: Int
) {
    /**
     * Every call builds a fresh Bundle, so changing one slide's arguments never touches another's.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putInt("index", index)
        putInt("title", title)
        putInt("description", description)
        putInt("bg_color", bgColor)
    }
}
