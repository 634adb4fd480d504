/*
 * Data-binding glue for tempo screens: a two-way bar spinner, a seek bar whose max also sets its
 * enabled state, and buttons that open a TempoDialog. The spinner creates its adapter once, fills
 * it once while empty, forwards selections to the inverse-binding listener, and reads the selected
 * Bar back. A button click takes the preset key from the button's tag and seeds the dialog's view
 * model with that preset and the bound tempo. It then shows the dialog through the hosting
 * MainActivity's fragment manager.
 */
package app.databinding.adapters

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.SeekBar
import android.widget.Spinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.MutableLiveData
import app.bar.Bar
import app.ui.TempoDialog
import com.cybelio.beatronome.MainActivity
import kotlin.math.floor
import practice.BarAdapterSmall

object TempoDialogs {

    /**
     * Follows baseContext through the ContextWrapper chain until it reaches an Activity, and
     * returns null if the chain ends without one.
     */
    private fun Context.findActivity(): Activity? {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "bar")
    fun Spinner.getSelectedBar(): Bar? {
        return selectedItem as Bar?
    }

    @JvmStatic
    @BindingAdapter(value = ["bars", "bar", "barAttrChanged"], requireAll = false)
    fun Spinner.populateBarSpinner(list: List<Bar>?, bar: Bar?, listener: InverseBindingListener?) {
        if (adapter == null) {
            adapter = BarAdapterSmall()
            setSelection(0, false)
        }

        // works when the barlist is not ready immediately
        if (adapter.count == 0 && list != null) {
            (adapter as BarAdapterSmall).bars.addAll(list)
            // Once the list arrives, the last bar is preselected without animation.
            setSelection(list.lastIndex, false)
            (adapter as BarAdapterSmall).notifyDataSetChanged()
        }
        if (onItemSelectedListener == null) {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    listener?.onChange()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        bar?.let {
            val index = (adapter as BarAdapterSmall).indexOfBar(it)
            if (index != selectedItemPosition) setSelection(index)
        }
    }

    // Disables seekbar when there is nowhere to seek
    @JvmStatic
    @BindingAdapter(value = ["seekMax"])
    fun SeekBar.setSeekMaxAndEnabled(max: Int) {
        this.max = max
        // A max of 0 disables the seek bar, and any other value enables it.
        isEnabled = max != 0
    }

    @JvmStatic
    @BindingAdapter(value = ["setOnClick", "setTextTempo"])
    fun Button.bindTempoButton(tempo: Double, listener: TempoDialog.TempoListener?) {

        // The lambda captures the tempo from this binding pass, and each rebind replaces the click
        // listener with a fresh one.
        setOnClickListener { view ->

            showTempoDialog(this, tempo, listener, view)

        }
    }

    private fun showTempoDialog(button: Button, tempo: Double, listener: TempoDialog.TempoListener?, view: View) {


        val presetKey = button.tag.toString()
        // The tag must be one of the preset keys, because getValue throws NoSuchElementException
        // for a missing key.
        val tempos = presets.getValue(presetKey)
        (button.context)?.let { context ->
            val inputTempoDialog = TempoDialog().apply {

                viewModel.setSource(presetKey)
                // The pair's first value goes to tempo and the second to tempo step: "tempoStart"
                // gives 30 and 540.
                viewModel.getTempo().value = tempos.first
                viewModel.getTempoStep().value = tempos.second
                // The tempo is split into whole and fractional parts, so 120.25 gives bpm 120.0
                // and adjustment 0.25.
                viewModel.getBpm().value = floor(tempo)
                viewModel.getAdjustment().value = (tempo % 1).toFloat()
                setListener(listener)
            }
            // The result is cast without a null check, so a button outside a MainActivity makes
            // the cast throw.
            context.findActivity().let { activity ->

                (activity as MainActivity).supportFragmentManager.let { fragMan ->
                    inputTempoDialog.show(fragMan, "TempoDialog")
                }
            }

        }
    }

}
