package app.attrs

import com.cybelio.beatronome.R

object StyleableIds {
    /** The VectorView attributes; index 0 is scaleType, an ordinal of VectorView.ScaleType. */
    val vectorView: IntArray get() = R.styleable.VectorView
}
