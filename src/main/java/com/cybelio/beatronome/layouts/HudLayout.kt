/*
 * A ConstraintLayout that looks up its own MainScreenBinding when attached and then shows or hides
 * a left pair (icon and label) and a right pair (icon and timer) from a DisplaySettings value. The
 * binding is lateinit, so setViewModel works only after onAttachedToWindow.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MainScreenBinding
import app.model.options.VectorView
import app.ui.viewmodel.DisplaySettings
import app.ui.viewmodel.MainViewModel

class HudLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onSizeChangedListener: VectorView.OnSizeChangedListener? = null
    private lateinit var binding: MainScreenBinding
    /**
     * Each value shows or hides each side's views.
     * Before attach, the value is only stored, and onAttachedToWindow applies it.
     */
    var hudSettings: DisplaySettings? = null
        set(value) {
            field = value
            // The binding check lets the setter run safely before attach.
            if(value != null && this::binding.isInitialized){
                val left = if (value.showLeftHud()) View.VISIBLE else View.GONE
                binding.leftIcon.visibility = left
                binding.labelThree.visibility = left
                val right = if (value.showRightHud()) View.VISIBLE else View.GONE
                binding.rightIcon.visibility = right
                binding.timer.visibility = right
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The !! throws if no MainScreenBinding is bound to this view.
        val bnd = DataBindingUtil.findBinding<MainScreenBinding>(this)!!
        binding = bnd
        // Assigning the property to itself reruns the setter, so a value set before attach is
        // applied now.
        hudSettings = hudSettings
    }

    /**
     * Throws if called before onAttachedToWindow has set the binding.
     */
    fun setViewModel(mainModel: MainViewModel){
        binding.setViewModel(mainModel)
    }
}
