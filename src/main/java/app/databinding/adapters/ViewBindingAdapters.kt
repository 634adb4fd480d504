/*
 * Provides binding adapters for CirclePicker, EditText, TapButton and TextView. Each two-way
 * attribute pairs an InverseBindingAdapter getter with a setter that installs a view listener
 * under the named event; when that listener fires, the InverseBindingListener makes binding read
 * the getter back into the model. One-way setters push value, minimum and maximum into the picker,
 * text into an edit field and a text appearance into a text view.
 */
package app.databinding.adapters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.TapButton
import com.cybelio.beatronome.views.CirclePicker

object ViewBindingAdapters {

  // Two-way

  @androidx.databinding.InverseBindingAdapter(attribute = "app:value", event = "invertedPickerListener")
  @JvmStatic
  fun getPickerValue(picker: CirclePicker): Float = picker.value

  @androidx.databinding.InverseBindingAdapter(attribute = "android:text", event = "invertedFocusChangeListener")
  @JvmStatic
  fun getText2(editText: EditText): String = editText.text.toString()

  @androidx.databinding.InverseBindingAdapter(attribute = "view:tempo", event = "invertedTapListener")
  @JvmStatic
  fun getTapTempo(tapButton: TapButton): Double = tapButton.tempo

  @BindingAdapter(value = ["invertedFocusChangeListener"])
  @JvmStatic
  fun setFocusCommitListener(view: EditText, listener: InverseBindingListener?) {
    // Assigning the property replaces any focus listener already set on the field.
    view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
      onFocusChanged(listener, v, hasFocus)
    }
  }

  // Commits the edited text once the field loses focus, unless it was left empty
  private fun onFocusChanged(listener: InverseBindingListener?, view: View, hasFocus: Boolean) {
    if (!hasFocus && view is EditText) {
      if (view.text.toString().isNotEmpty() && listener != null) {
        listener.onChange()
      }
    }
  }

  @BindingAdapter(value = ["invertedPickerListener"])
  @JvmStatic
  fun CirclePicker.setValueChangeListener(listener: InverseBindingListener?) {
    // Both live changes and the final release notify binding, so the model follows the picker
    // while it is being dragged.
    setOnValueChangeListener(object : CirclePicker.ValueChangeListener {
      override fun onValueChange(pickerView: CirclePicker, value: Float) {
        listener?.onChange()
      }

      override fun onValueChangeFinished(pickerView: CirclePicker, value: Float) {
        listener?.onChange()
      }
    })
  }

  @BindingAdapter(value = ["invertedTapListener"])
  @JvmStatic
  fun setTapUpdateListener(view: TapButton, listener: InverseBindingListener?) {

    view.onTapUpdateListener = object : TapButton.OnTapUpdateListener {
      // The tapping state, tempo and beat count passed here are ignored; binding re-reads the
      // tempo through getTapTempo.
      override fun onTapUpdate(tapping: Boolean, tempo: Double, beatCount: Int) {
        listener?.onChange()
      }
    }
  }

  // One-way
  @BindingAdapter(value = ["app:value"])
  @JvmStatic
  fun setValue(view: CirclePicker, value: Float) {
    view.value = value
  }

  @BindingAdapter(value = ["app:maxValue"])
  @JvmStatic
  fun CirclePicker.setMaxValue(max: Float) {
    maxValue = max
  }

  @BindingAdapter(value = ["app:minValue"])
  @JvmStatic
  fun CirclePicker.setMinValue(min: Float) {
    minValue = min
  }

  @BindingAdapter(value = ["android:text"])
  @JvmStatic
  fun setText(view: EditText, value: String) {
    // Delegates to the library's TextViewBindingAdapter, which leaves the field untouched when the
    // new text matches what is already shown.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(view, value)
  }

  @BindingAdapter(value = ["android:textAppearance"])
  @JvmStatic
  fun setTextStyle(view: TextView, style: String?) {
    // Only the exact medium AppCompat style name selects the medium appearance; null or any other
    // string falls back to the small one.
    val id = if (style == "TextAppearance.AppCompat.Medium") R.style.TextAppearance_AppCompat_Medium else R.style.TextAppearance_AppCompat_Small
    view.setTextAppearance(id)
  }
}
