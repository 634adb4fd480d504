/*
 * A RelativeLayout that adds only an optional size-change listener, which nothing in this class
 * reads or calls.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.model.options.VectorView

class TempoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null by default and never set here.
     */
    var onSizeChangedListener: VectorView.OnSizeChangedListener? = null
}
