/*
 * A ConstraintLayout that picks up its data binding when attached and passes a MainViewModel on to
 * it.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ClVisBinding
import app.ui.viewmodel.MainViewModel

class VisLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ClVisBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding = DataBindingUtil.findBinding(this)!!
    }

    /**
     * The binding is lateinit, so calling this before onAttachedToWindow throws.
     */
    fun setViewModel(model: MainViewModel) {
        binding.setViewModel(model)
    }
}
