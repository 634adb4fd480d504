package com.cybelio.beatronome.layouts

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Button
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.databinding.adapters.TempoDialogs
import app.databinding.adapters.TempoFormatter
import com.cybelio.beatronome.R
import app.ui.TempoDialog

class PickerPreference @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet,
	defStyleAttr: Int = android.R.attr.switchPreferenceStyle
) : Preference(context, attrs, defStyleAttr), TempoDialog.TempoListener {

	/**
	 * 4.0 is the default used here, in onSetInitialValue, in onGetDefaultValue and in SavedState.
	 */
	private var value = 0.0
	private var button : Button? = null

	init {
		layoutResource = R.layout.preference_picker
		value = 4.0;
	}

	private fun updateValue(value : Double){
		this.value = value
		button?.text = TempoFormatter.format(value)
		// The value is stored as a Float, so a Double loses precision on the way through storage.
		persistFloat(value.toFloat())
		notifyChanged()
	}

	override fun onTempoChanged(tempo: Double, type: String) {
		updateValue(tempo)
	}

	override fun onBindViewHolder(holder: PreferenceViewHolder) {
		super.onBindViewHolder(holder)
		button = holder.itemView.findViewById(R.id.button)
		// The button is looked up again on every bind because the holder's views can be recycled.
		with(TempoDialogs) { button!!.bindTempoButton(value, this@PickerPreference) }
		button!!.text = TempoFormatter.format(value)
	}

	/**
	 * Only Float defaults are handled, and null is treated as 4f. Any other type leaves value
	 * unchanged.
	 */
	override fun onSetInitialValue(defaultValue: Any?) {
		var value = defaultValue
		if(value == null){
			value = 4f
		}
		if (value is Float) {
			try{
				this.value = getPersistedFloat(value).toDouble()
				updateValue(this.value)
			}catch(e : Exception){
				e.printStackTrace()
			}
		}
	}

	override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
		return a.getFloat(index, 4f)
	}

	override fun onRestoreInstanceState(state: Parcelable) {
		// This is an exact class match: a state saved by anything else goes to super untouched.
		if (state.javaClass != SavedState::class.java) {
			super.onRestoreInstanceState(state);
			return;
		}

		val s = state as SavedState;
		super.onRestoreInstanceState(s.superState)
		value = s.value
		notifyChanged()
	}

	override fun onSaveInstanceState(): Parcelable {
		// Save the instance state so that it will survive screen orientation changes and other events that may temporarily destroy it
		val superState = super.onSaveInstanceState()

		// Check whether this Preference is persistent (continually saved)
		if (isPersistent) {
			// No need to save instance state since it's persistent,
			// use superclass state
			return superState!!
		}

		// Create instance of custom BaseSavedState
		val myState = SavedState(superState!!)
		// Set the state's value with the class member that holds current setting value
		myState.value = value
		return myState
	}

	class SavedState : Preference.BaseSavedState {
		// Member that holds the setting's value
		var value = 4.0

		/**
		 * Reads must follow the order in writeToParcel: the superclass fields first, then the
		 * double.
		 */
		constructor(source: Parcel) : super(source) {
			// Get the current preference's value
			value = source.readDouble()
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			super.writeToParcel(dest, flags)
			dest.writeDouble(value)
		}

		constructor(superState: Parcelable) : super(superState) {}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SavedState> = object :
				Parcelable.Creator<SavedState> {
				override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
				override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
			}
		}
	}

}
