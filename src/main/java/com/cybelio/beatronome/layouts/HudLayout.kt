package com.cybelio.beatronome.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MainScreenBinding
import app.model.options.VectorView
import app.ui.viewmodel.AppContainer
import app.ui.viewmodel.MainViewModel

class HudLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onSizeChangedListener: VectorView.OnSizeChangedListener? = null
    private lateinit var binding: MainScreenBinding
    /**
     * Hiding is one-way: a later value that shows a side never makes its views visible again.
     * Before attach, the value is only stored, and onAttachedToWindow applies it.
     */
    var hudSettings: AppContainer? = null
        set(value) {
            field = value
            if(value != null && this::binding.isInitialized){
                if (!value.showLeftHud()) {
                    binding.leftIcon.visibility = View.GONE
                    binding.labelThree.visibility = View.GONE
                }
                if (!value.showRightHud()) {
                    binding.rightIcon.visibility = View.GONE
                    binding.timer.visibility = View.GONE
                }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // binding is first assigned here, so calling setViewModel before attach throws on the
        // uninitialized lateinit.
        val bnd = DataBindingUtil.findBinding<MainScreenBinding>(this)!!
        binding = bnd
        hudSettings?.let {
            if (!it.showLeftHud()) {
                binding.leftIcon.visibility = View.GONE
                binding.labelThree.visibility = View.GONE
            }
            if (!it.showRightHud()) {
                binding.rightIcon.visibility = View.GONE
                binding.timer.visibility = View.GONE
            }
        }
    }

    fun setViewModel(mainModel: MainViewModel){
        binding.setViewModel(mainModel)
    }
}
