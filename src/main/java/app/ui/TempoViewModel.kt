/*
 * Holds the tempo dialog's state as live data: bpm, adjustment, tempo, step and decimal separator,
 * plus a plain source string.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TempoViewModel: ViewModel() {

    private var tempo = MutableLiveData(540)
    private var tempoStep = MutableLiveData(30)

    private val decimalSeparator = MutableLiveData<String>(".")
    private val isStepSource = MutableLiveData<Boolean>(false)
    private val bpm = MutableLiveData(60.0)

    private val tempoOffset = MutableLiveData(0f)
    private var source: String = ""

    fun getAdjustment() = tempoOffset

    fun getDecimalSeparator(): MutableLiveData<String> {
        return decimalSeparator
    }

    fun getBpm(): MutableLiveData<Double> {
        return bpm
    }

    fun getTempo() = tempo
    fun getTempoStep() = tempoStep

    fun getSource() = source

    fun setSource(src: String) {
        source = src
        // Any source other than tempoStart or tempoEdit sets isStepSource true; e.g.
        // setSource("tempoStart") sets it false.
        isStepSource.value = source != "tempoStart" && source != "tempoEdit"
    }

}
