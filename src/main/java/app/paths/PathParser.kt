package app.paths

import android.graphics.Path

object PathParser {
    /** Turns SVG path data (a vector drawable's pathData) into a Path. */
    fun parse(data: String): Path = androidx.core.graphics.PathParser.createPathFromPathData(data)
}
