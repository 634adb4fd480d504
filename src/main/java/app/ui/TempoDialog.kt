/*
 * Shows a tempo picker dialog bound to its own view model. When the view is created, it fills in
 * the current locale's decimal separator. On a button press, it reports bpm plus adjustment,
 * together with the view model's source, to the listener and then dismisses itself.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import app.databinding.TempoPickerBindingBase
import app.paths.AppUtils
import java.text.DecimalFormatSymbols

class TempoDialog : DialogFragment() {

    interface TempoListener {
        fun onTempoChanged(tempo: Double, source: String)
    }

    private lateinit var binding: TempoPickerBindingBase
    val viewModel = TempoViewModel()
    private var listener: TempoListener? = null
    fun setListener(listener: TempoListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tempo, null, false)

        // Decimal separator of the current locale
        val context = App.appContext!!
        val locale = when {
            // Above API 24 the locale comes from getLocale, otherwise from getLegacyLocale, both
            // reading the same configuration.
            Build.VERSION.SDK_INT > 24 ->
                AppUtils.getLocale(context.resources.configuration)
            else -> AppUtils.getLegacyLocale(context.resources.configuration)
        }
        viewModel.getDecimalSeparator().value = DecimalFormatSymbols.getInstance(locale).decimalSeparator.toString()
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        // Set up button listener
        binding.button.setOnClickListener {
            // Both values are force-unwrapped; the view model starts them at 60.0 and 0f, so with
            // an adjustment of 0.5 the listener gets 60.5.
            listener?.onTempoChanged(viewModel.getBpm().value!! + viewModel.getAdjustment().value!!, viewModel.getSource())
            dismiss()
        }

        return binding.root
    }
}
